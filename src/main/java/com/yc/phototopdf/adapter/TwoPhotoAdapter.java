/*
 * Shows photo paths as rounded thumbnails with a selection mode. The public selectPhoto list holds
 * the chosen paths, and isDelete switches the selection marker between visible and hidden. A click
 * on a marker or on the remove icon updates that list and calls notifyDataSetChanged, so every row
 * rebinds from the list. Thumbnails load through the shared Glide helper with a 4 dp corner
 * radius.
 */
package com.yc.phototopdf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.CenterCropRoundCornerTransform;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.phototopdf.R;

import java.util.ArrayList;
import java.util.List;

public class TwoPhotoAdapter extends CommonRecyclerAdapter<String> {

    public TwoPhotoAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.activity_select_photo_item);
    }

    /**
     * Chosen paths in click order; contains and remove compare by equals, so duplicate paths in
     * the data share one selection state.
     */
    public ArrayList<String> selectPhoto = new ArrayList<>();
    public boolean isDelete = false;

    @Override
    public void convert(RecyclerViewHolder v, String s, int i) {
        final ImageView iv_select_photo_item_icon = v.getView(R.id.iv_select_photo_item_icon);
        ImageView iv_select_photo_item_y = v.getView(R.id.iv_select_photo_item_y); //删除
        final ImageView iv_select_photo_item_select = v.getView(R.id.iv_select_photo_item_select);

        // The remove icon is only visible on selected rows, so this click always undoes a
        // selection.
        iv_select_photo_item_y.setOnClickListener(v1 -> {
            selectPhoto.remove(s);
            iv_select_photo_item_select.setSelected(false);
            notifyDataSetChanged();
        });

        //初始化状态
        if (!isDelete) {
            // Hiding the marker does not clear selectPhoto; the selected state below is still
            // applied to the hidden view.
            iv_select_photo_item_select.setVisibility(View.GONE);
        } else {
            iv_select_photo_item_select.setVisibility(View.VISIBLE);
        }
        //刷新
        if (selectPhoto.contains(s)) {
            iv_select_photo_item_select.setSelected(true);
            iv_select_photo_item_y.setVisibility(View.VISIBLE);
        } else {
            iv_select_photo_item_select.setSelected(false);
            iv_select_photo_item_y.setVisibility(View.GONE);
        }
        // Toggles membership in selectPhoto; the full refresh then shows or hides the remove icon,
        // which this handler does not touch directly.
        iv_select_photo_item_select.setOnClickListener(v12 -> {
            if (selectPhoto.contains(s)) {
                selectPhoto.remove(s);
                iv_select_photo_item_select.setSelected(false);
            } else {
                selectPhoto.add(s);
                iv_select_photo_item_select.setSelected(true);
            }
            notifyDataSetChanged();
        });

        GlideUtil.filletPhoto(s, iv_select_photo_item_icon, 4);
    }

    private updateListener listener;

    public void setListener(updateListener listener) {
        this.listener = listener;
    }

    public interface updateListener {
        void update();
    }

    // 圆角加载图片
    public void filletPhoto(Object photo, ImageView imageView, int radius) {
        // The radius is converted from dp to pixels; a placeholder shows while loading, an error
        // image shows on failure, and a half-size thumbnail is requested first.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(DeviceUtils.dip2px(radius)))
                .placeholder(R.drawable.zwt).error(R.drawable.error_img).dontAnimate().centerCrop();
        Glide.with(imageView.getContext()).load(photo).thumbnail(0.5f).apply(options).into(imageView);
    }


}
