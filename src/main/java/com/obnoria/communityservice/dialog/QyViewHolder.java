/*
 * Wraps a content view so dialogs can set text, images, visibility and listeners by view id. Every
 * setter looks the view up again with findViewById on the wrapped view. It returns silently when
 * the id is missing or the view is the wrong type, so a bad id never throws. The image setters
 * delegate loading to ImageLoad with the stored context.
 */
package com.obnoria.communityservice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnoria.communityservice.util.ImageLoad;

public class QyViewHolder {
    private View contentView;
    private Context context;


    public QyViewHolder(Context context, View view) {
        this.contentView = view;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * There is no caching: each call runs a fresh findViewById, and an unknown id gives null.
     */
    public View getView(int resId) {
        return this.contentView.findViewById(resId);
    }

    public void setText(int resId, String text) {
        View view = getView(resId);
        // Null or empty text clears the view instead of showing the word null.
        if (view == null || !(view instanceof TextView)) return;
        ((TextView) view).setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void setText(int resId, String text, String defaultText) {
        View view = getView(resId);
        // Falls back to defaultText for both null and empty text. For example, text "" with
        // default "--" shows --.
        if (view == null || !(view instanceof TextView)) return;
        ((TextView) view).setText(TextUtils.isEmpty(text) ? defaultText : text);
    }

    public void setImage(int resId, String url) {
        View view = getView(resId);
        if (view == null || !(view instanceof ImageView)) return;
        ImageLoad.showImage(context, (ImageView) view, url);
    }

    public void setImage(int resId, String url, int defResId) {
        View view = getView(resId);
        if (view == null || !(view instanceof ImageView)) return;
        ImageLoad.showImage(context, (ImageView) view, defResId, url);
    }

    public void setImage(int resId, String url, int width, int height) {
        View view = getView(resId);
        if (view == null || !(view instanceof ImageView)) return;
        ImageLoad.showImage(context, (ImageView) view, width, height, url);
    }

    public void setVisibility(int resId, int visibility) {
        View view = getView(resId);
        if (view == null) return;
        view.setVisibility(visibility);
    }

    /**
     * Takes the listener first and the ids last, so it does not clash with the single-id overload.
     * An empty id list does nothing, and ids that are not found are skipped.
     */
    public void setOnClickListener(View.OnClickListener listener, int... resId) {
        for (int id : resId) {
            View view = getView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }


    public void setOnClickListener(int resId, View.OnClickListener listener) {
        View view = getView(resId);
        if (view == null) return;
        view.setOnClickListener(listener);
    }

    /**
     * Follows the same rules as the varargs click overload.
     */
    public void setOnLongClickListener(View.OnLongClickListener listener, int... resId) {
        for (int id : resId) {
            View view = getView(id);
            if (view != null) {
                view.setOnLongClickListener(listener);
            }
        }
    }


    public void setOnLongClickListener(int resId, View.OnLongClickListener listener) {
        View view = getView(resId);
        if (view == null) return;
        view.setOnLongClickListener(listener);
    }
}
