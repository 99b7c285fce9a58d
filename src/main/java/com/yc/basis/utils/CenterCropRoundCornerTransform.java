/*
 * A Glide transformation that center-crops the source to the requested size and then rounds the
 * corners by a fixed pixel radius, taking bitmaps from Glide's pool for both steps. equals,
 * hashCode and updateDiskCacheKey depend only on the class and the radius, so transforms with
 * equal radii share memory and disk cache entries.
 */
package com.yc.basis.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Center crop, then round the corners with the given radius in px.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {
    private static final byte[] ID = CenterCropRoundCornerTransform.class.getName().getBytes(CHARSET);
    private final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * CenterCropRoundCornerTransform.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes in as four big-endian bytes after the class-name bytes, so radius 8 and
        // radius 9 give different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
