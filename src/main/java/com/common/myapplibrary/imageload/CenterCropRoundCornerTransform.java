/*
 * A Glide transformation that centre-crops to the target size and then rounds the corners. The
 * radius is given in dp and converted to pixels at transform time. equals, hashCode and the disk
 * cache key all include the radius, so different radii are cached separately.
 */
package com.common.myapplibrary.imageload;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide居中裁剪 + 圆角，radius单位dp（默认5dp）
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.common.myapplibrary.imageload.CenterCropRoundCornerTransform";

    private final int radius;

    public CenterCropRoundCornerTransform() {
        this(5);
    }

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Converts dp to px with rounding from the system display density. Example: 5 dp at
        // density 3.0 gives 15.5, which truncates to 15.
        int radiusPx = (int) (radius * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Writes the radius as four big-endian bytes, so the keys for different radii differ.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
