/*
 * A Glide transformation that blurs a bitmap. transform draws the source at a quarter of its size
 * into a pooled bitmap. It then runs three passes of a horizontal and a vertical box blur over the
 * pixels, which together approximate a Gaussian blur. boxBlur keeps a running sum per channel
 * along each row or column; clamp repeats the edge pixels, and index maps a line and offset to the
 * flat array. equals, hashCode and updateDiskCacheKey give every instance the same cache identity.
 */
package com.common.myapplibrary.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide高斯模糊：先缩小sampling倍，再做三次盒式模糊（近似高斯）
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.common.myapplibrary.imageload.BlurTransformation";
    private static final int RADIUS = 25;
    private static final int SAMPLING = 4;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 1000x600 source becomes 250x150. Math.max keeps at least 1 pixel, so a source
        // 3 pixels wide gives width 1 instead of 0.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/4 draws the whole source into the small bitmap. The filter flag
        // smooths the downscale instead of skipping pixels.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is scaled to the small bitmap: 25 / 4 = 6 pixels, which is a 13-pixel window
        // per pass.
        int radius = Math.max(1, RADIUS / SAMPLING);
        int[] tmp = new int[pixels.length];
        for (int i = 0; i < 3; i++) {
            // Each pass blurs horizontally into tmp and then vertically back into pixels. After
            // the loop, pixels holds the result and tmp is only scratch space.
            boxBlur(pixels, tmp, width, height, radius, true);
            boxBlur(tmp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一个方向的盒式模糊（边缘像素重复）
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // The window width. With r = 6, each output pixel is the average of 13 pixels.
        int div = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds the sums with the window centred on offset 0. Offsets below 0 are clamped, so
            // they repeat the first pixel.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // The unsigned shift keeps alpha in 0..255 instead of letting it go negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // After output i is written, the window slides by one: pixel i - r leaves and
                // pixel i + r + 1 enters. Each pixel therefore costs the same whatever the radius.
                // Example with r = 6 and i = 0: offset -6, clamped to 0, leaves and offset 7
                // enters.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // For a row, (line, i) is x = i and y = line. For a column, x = line and y = i. Both use
        // the row stride w.
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public boolean equals(Object o) {
        // Every instance blurs the same way, so any two are equal, which lets Glide reuse cached
        // results.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius and sampling are part of the disk key, so changing either constant creates
        // new cache entries instead of reusing old blurs.
        messageDigest.update((ID + RADIUS + SAMPLING).getBytes(Charset.forName("UTF-8")));
    }
}
