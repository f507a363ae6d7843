/*
 * Loads an image URL into an ImageView with Glide. The overloads differ only in which drawables
 * are used while loading and on error: the default color for both, one given resource for both, or
 * separate ones. Each call does nothing if the activity is already destroyed. The context must be
 * an Activity, or the cast throws ClassCastException.
 */
package com.obnoria.communityservice.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnoria.communityservice.R;

public class ImageLoad {
    public static void showImage(Context activity, ImageView imageView, String url) {
        // Glide.with fails on a destroyed activity, so the load is skipped instead.
        if (!((Activity) activity).isDestroyed()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.color.colorPlaceholder);
            options.error(R.color.colorPlaceholder);
            Glide.with(activity).load(url).apply(options).into(imageView);
        }
    }

    public static void showImage(Context activity, ImageView imageView, int placeHolder, String url) {
        if (!((Activity) activity).isDestroyed()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(placeHolder);
            options.error(placeHolder);
            Glide.with(activity).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Unlike the other overloads, this one lets a failed load show a different drawable than the
     * placeholder.
     */
    public static void showImage(Context activity, ImageView imageView, int placeHolder, int error, String url) {
        if (!((Activity) activity).isDestroyed()) {
            RequestOptions options = new RequestOptions();
            options.placeholder(placeHolder);
            options.error(error);
            Glide.with(activity).load(url).apply(options).into(imageView);
        }
    }

}
