/*
 * Wraps Glide so a screen can load a URL or a drawable resource into an ImageView with one call.
 * Each loader builds its own RequestOptions with a placeholder and an error image, and several
 * turn an error id of 0 into a default. The blur, rounded-corner and circle loaders also set high
 * priority, resource disk caching and a 300 ms cross-fade, and many loaders return early when the
 * Context is a destroyed Activity. Short overloads pass 0 as the error id. savePicture turns a
 * loaded drawable into JPEG bytes through drawable2Bitmap, and pauseLoad and resumeLoad act on the
 * same Context's requests.
 */
package com.common.myapplibrary.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.common.myapplibrary.R;
import com.common.myapplibrary.imageload.glide.GlideApp;
import com.common.myapplibrary.utils.FileUtils;

import java.io.ByteArrayOutputStream;

/**
 * 图片加载封装
 */
public class ImageLoadUtils {

    /**
     * 加载视频第3秒的画面
     * @param resource 默认图
     */
    public static void showImg(Context context, int resource, String url, ImageView imageView) {
        // frame takes microseconds, so 3000000 is the frame at 3 s. The options apply to this
        // request only, not to the other loads of this context.
        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .frame(3000000)
                                .centerCrop()
                                .error(resource)
                                .placeholder(resource))
                .into(imageView);
    }

    /**
     * 加载启动页面
     *
     * @param resource
     * @param url
     */
    public static void showStartImageView(Context context, int resource, String url, ImageView imageView) {
        // Placeholder and error are chained on the request itself rather than through
        // RequestOptions, and the same resource covers both the loading state and the failed
        // state; unlike most loaders here, there is no destroyed-Activity check.
        GlideApp.with(context)
                .load(url)
                .placeholder(resource)
                .error(resource)
                .into(imageView);
    }


    /**
     * 加载 不跟占位图宽高 一模一样的
     * @param error
     * @param ivGlide
     */
    public static void showImageViewNomer(Context context, int error, String url, ImageView ivGlide){
        // The placeholder is a copy of what the view shows now, so the old image stays until the
        // new one arrives instead of a blank colour. A copy, because starting this load hands the
        // earlier load's bitmap back to Glide for reuse. An error id of 0 falls back to ic_error.
        Bitmap shown = drawable2Bitmap(ivGlide.getDrawable());
        // drawable2Bitmap returns null for a null drawable or any type other than bitmap or
        // nine-patch; in that case the current drawable itself, possibly null, becomes the
        // placeholder.
        RequestOptions options = new RequestOptions()
                .placeholder(shown == null ? ivGlide.getDrawable()
                        : new BitmapDrawable(context.getResources(), shown.copy(shown.getConfig(), false)))
                .error(error==0?R.drawable.ic_error:error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // The check runs after the options are built but before Glide.with, which throws for a
        // destroyed Activity; a non-Activity Context always passes.
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(ivGlide);
    }

    /**
     * 加载 不跟占位图宽高 一模一样的
     * @param ivGlide
     */
    public static void showImageViewNomer(Context context, String url, ImageView ivGlide){
        showImageViewNomer(context, 0, url, ivGlide);
    }


    /**
     * 加载高斯模糊
     * @param error
     * @param title_bg
     */
    public static void showImageViewBlur(Context context, int error, String url, ImageView title_bg){
        // With error 0, a failed load shows bgColor, the same as the placeholder, so a failure
        // looks like a load that never finished.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bgColor)
                .error(error==0?R.color.bgColor:error)
                .priority(Priority.HIGH)
                .transform(new BlurTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        // A 300 ms fade in which the placeholder fades out while the image fades in, instead of
        // the image being drawn over it.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(title_bg);
    }

    /**
     * 加载高斯模糊
     * @param title_bg
     */
    public static void showImageViewBlur(Context context, String url, ImageView title_bg){
        showImageViewBlur(context, 0, url, title_bg);
    }

    /**
     * 加载圆角矩阵图
     * @param error
     * @param ivGlide
     */
    public static void showImageView(Context context, int error, String url, ImageView ivGlide){
        // Uses the no-argument CenterCropRoundCornerTransform; the overload with a radius passes
        // its radius to the same transform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bgColor)
                .error(error==0?R.color.bgColor:error)
                .priority(Priority.HIGH)
                .transform(new CenterCropRoundCornerTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(ivGlide);
    }
    /**
     * No transform, priority or cache strategy is set. The options object is changed in place, so
     * the return values of placeholder and error need not be kept.
     */
    public static void showImage(Context context, ImageView imageView, String url){
        if(!(context instanceof Activity && ((Activity) context).isDestroyed())){
            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.bgColor);
            options.error(R.color.bgColor);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * 加载圆角矩阵图
     * @param ivGlide
     */
    public static void showImageView(Context context, int error, String url, ImageView ivGlide, int radius){
        // Same options as the four-argument URL overload except that the caller's radius reaches
        // the transform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bgColor)
                .error(error==0?R.color.bgColor:error)
                .priority(Priority.HIGH)
                .transform(new CenterCropRoundCornerTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(ivGlide);
    }

    /**
     * 加载圆角矩阵图
     * @param ivGlide
     */
    public static void showImageView(Context context, String url, ImageView ivGlide){
        showImageView(context, 0, url, ivGlide);
    }

    /**
     * 加载圆角矩阵图
     * @param resource
     * @param ivGlide
     */
    public static void showImageView(Context context, int error, int resource ,ImageView ivGlide){
        // Loads a local drawable id instead of a URL, with the same bgColor placeholder, rounded
        // transform and fade as the URL loaders.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.bgColor)
                .error(error==0?R.color.bgColor:error)
                .priority(Priority.HIGH)
                .transform(new CenterCropRoundCornerTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(resource)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(ivGlide);
    }

    /**
     * Differs from the URL overload only by the int type of the second argument, so a resource id
     * selects this path.
     */
    public static void showImageView(Context context,int resource ,ImageView ivGlide){
        showImageView(context, 0, resource, ivGlide);
    }

    /**
     * 加载圆形图
     * @param error
     * @param ivGlide
     */
    public static void showImageViewCircle(Context context, int error, String url, ImageView ivGlide){
        // The circular result comes from circleCrop; error 0 falls back to bgColor as in the other
        // loaders.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bgColor)
                .error(error==0?R.color.bgColor:error)
                .priority(Priority.HIGH)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Glide.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(factory))
                .into(ivGlide);
    }


    /**
     * 加载圆形图
     * @param ivGlide
     */
    public static void showImageViewCircle(Context context, String url, ImageView ivGlide){
        showImageViewCircle(context, 0, url, ivGlide);
    }

    /**
     * The target is a SimpleTarget, so Glide decodes at the original size, and onResourceReady
     * runs on the main thread. Compressing and writing therefore happen there, and there is no
     * destroyed-Activity check before the load.
     */
    public static void savePicture(Context context, final String fileName, String url) {
        Glide.with(context)
                .load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Bitmap bitmap = drawable2Bitmap(resource);
                // only bitmap and nine-patch drawables can be converted
                if (bitmap == null) {
                    return;
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 JPEG written to memory first, so FileUtils receives one complete
                // byte array; JPEG keeps no alpha, so transparent pixels lose their transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                try {
                    // A failed write is only printed; the caller gets no result or exception.
                    FileUtils.savaFileToSD(context, fileName, bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A BitmapDrawable gives back its own bitmap, not a copy, which is why showImageViewNomer
     * copies it before using it as a placeholder. A nine-patch is drawn into a new bitmap of its
     * intrinsic size: for example, an opaque 100×40 nine-patch becomes an RGB_565 bitmap of 8000
     * bytes, and a translucent one becomes ARGB_8888 at 16000 bytes. Any other type, and null,
     * gives null.
     */
    public static Bitmap drawable2Bitmap(Drawable d) {
        Bitmap rst = null;
        if (d instanceof BitmapDrawable) {
            rst = ((BitmapDrawable) d).getBitmap();
        } else if (d instanceof NinePatchDrawable) {
            rst = Bitmap.createBitmap(
                    d.getIntrinsicWidth(),
                    d.getIntrinsicHeight(),
                    d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(rst);
            // Without bounds the drawable keeps zero-sized bounds and draw would leave the canvas
            // empty.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);
        }
        return rst;
    }

    /**
     * Pauses the requests Glide tracks for this Context until resumeLoad is called with the same
     * Context; a destroyed Activity is skipped because Glide.with would throw.
     */
    public static void pauseLoad(Context context){
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context).pauseRequests();
    }

    public static void resumeLoad(Context context){
        // The same destroyed-Activity guard as pauseLoad, so resuming after the Activity is gone
        // does nothing.
        if(context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context).resumeRequests();
    }

}
