/*
 * Glide presets for image views: a circular avatar with a default picture, a rounded-corner
 * picture and a plain load.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.R;

public class GlideUtil {

    // 圆形头像
    public static void userPhoto(Object photo, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.user_default).error(R.drawable.user_default);
        Glide.with(imageView.getContext()).load(photo).apply(options).into(imageView);
    }

    // 圆角加载图片
    public static void filletPhoto(Object photo, ImageView imageView, int radius) {
        // The radius argument is in dp and is turned into pixels before it reaches the transform.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(radius)))
                .placeholder(R.drawable.zwt).error(R.drawable.error_img).dontAnimate().centerCrop();
        // The same source is first loaded at half size as a thumbnail, shown until the full image
        // arrives.
        Glide.with(imageView.getContext()).load(photo).thumbnail(0.5f).apply(options).into(imageView);
    }

    public static void loadImage(Object photo, ImageView imageView) {
        Glide.with(imageView.getContext()).load(photo).into(imageView);
    }
}
