/*
 * Wraps one list row's view and offers by-id helpers for text, images, visibility, sizing and
 * click listeners, so bind callbacks never hold child views themselves. Every helper looks the
 * child up with findViewById on each call rather than caching it. Most helpers do nothing when the
 * id is missing or the view has the wrong type, but the vararg listener setters need every id to
 * be present. The context passed in is used for image loading and sizing.
 */
package com.obnoria.communityservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.utils.ViewHeightUtil;
import com.obnoria.communityservice.util.ImageLoad;

public class QyRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same view object as the inherited itemView; all lookups search within it.
     */
    private View itemView;
    private Context mContext;

    public QyRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        this.itemView = itemView;
    }

    /**
     * 给TextView设置text内容
     *
     * @param resId 控件Id
     * @param value content
     */
    public void setText(int resId, String value) {
        // instanceof TextView also accepts subclasses such as Button and EditText, so these
        // helpers can label buttons too.
        View view = itemView.findViewById(resId);
        if (view != null && view instanceof TextView) {
            // TextUtils.isEmpty is true for null and for a zero-length string, so both clear the
            // text; a string of spaces is not empty and is shown as it is.
            if (TextUtils.isEmpty(value)) {
                ((TextView) view).setText("");
            } else {
                ((TextView) view).setText(value);
            }
        }
    }

    /**
     * 给TextView设置text内容，content为空时显示默认的值
     *
     * @param resId      控件Id
     * @param value      content
     * @param valueIsNul 默认的值
     */
    public void setText(int resId, String value, String valueIsNul) {
        View view = itemView.findViewById(resId);
        if (view != null && view instanceof TextView) {
            // Example: value "" with fallback "-" shows "-", while value "A" shows "A".
            if (TextUtils.isEmpty(value)) {
                ((TextView) view).setText(valueIsNul);
            } else {
                ((TextView) view).setText(value);
            }
        }
    }

    /**
     * 给ImageView设置imageUrl
     *
     * @param resId    控件Id
     * @param imageUrl 图片url
     */
    public void setImage(int resId, String imageUrl) {
        View view = itemView.findViewById(resId);
        if (view != null && view instanceof ImageView) {
            // Loading from the URL is left to ImageLoad, using the holder's context.
            ImageLoad.showImage(mContext, (ImageView) view, imageUrl);
        }
    }

    /**
     * 给ImageView设置resId
     *
     * @param resId        控件Id
     * @param drawableResId drawable
     */
    public void setImage(int resId, int drawableResId) {
        View view = itemView.findViewById(resId);
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableResId);
        }
    }

    /**
     * 给ImageView设置imageUrl
     *
     * @param resId        控件Id
     * @param imageUrl     图片url
     * @param defaultResId 默认图片
     */
    public void setImage(int resId, String imageUrl, int defaultResId) {
        View view = itemView.findViewById(resId);
        if (view != null && view instanceof ImageView) {
            ImageLoad.showImage(mContext, (ImageView) view, defaultResId, imageUrl);
        }
    }

    /**
     * 给ImageView设置imageUrl
     *
     * @param resId    控件Id
     * @param imageUrl 图片url
     */
    public void setImage(int resId, String imageUrl, int width, int height) {
        View view = itemView.findViewById(resId);
        if (view != null && view instanceof ImageView) {
            ImageLoad.showImage(mContext, (ImageView) view, width, height, imageUrl);
        }
    }

    public void setVisibility(int resId, int visible) {
        View view = itemView.findViewById(resId);
        if (view != null) {
            // visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
            view.setVisibility(visible);
        }
    }


    /**
     * 设置高度
     *
     * @param resId           控件Id
     * @param imgWidth        要加载图片的宽
     * @param imgHeight       要加载图片的高
     * @param maxImageHeight  最大高度
     * @param minImageHeight  最小高度
     */
    public void setHeight(int resId, int imgWidth, int imgHeight, int maxImageHeight, int minImageHeight) {
        View view = itemView.findViewById(resId);
        if (view != null) {
            // ViewHeightUtil computes the size from the image dimensions and the height bounds; a
            // missing id skips it.
            ViewHeightUtil.setViewHeight(mContext, view, imgWidth, imgHeight, maxImageHeight, minImageHeight);
        }
    }

    /**
     * 设置尺寸
     *
     * @param resId           控件Id
     */
    public void setSize(int resId, int imgWidth, int imgHeight, int maxImageHeight, int minImageHeight) {
        View view = itemView.findViewById(resId);
        if (view != null) {
            ViewHeightUtil.setViewSize(mContext, view, imgWidth, imgHeight, maxImageHeight, minImageHeight);
        }
    }

    public <V extends View> V getView(int viewId) {
        // The cast is unchecked: a missing id returns null, and asking for the wrong view class
        // fails with ClassCastException at the caller's assignment, not here.
        return (V) itemView.findViewById(viewId);
    }

    public <V extends View> V getItemView() {
        return (V) itemView;
    }

    /**
     * 给View 设置监听
     *
     * @param resId
     * @param listener
     */
    public void setOnClickListener(int resId, View.OnClickListener listener) {
        View view = itemView.findViewById(resId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 给View 设置监听
     *
     * @param listener
     * @param viewIds
     */
    public void setOnClickListener(View.OnClickListener listener, int... viewIds) {
        // Each id must exist in the row layout; a missing one makes findViewById return null and
        // the next call throw NullPointerException, leaving later ids without the listener.
        for (int viewId : viewIds) {
            View view = itemView.findViewById(viewId);
            view.setOnClickListener(listener);
        }
    }


    /**
     * 给Item 设置监听
     *
     * @param listener
     */
    public void setItemOnClickListener(View.OnClickListener listener) {
        // Sets the listener on the whole row, replacing any earlier row listener.
        itemView.setOnClickListener(listener);
    }

    /**
     * 给View 设置监听
     *
     * @param listener
     * @param viewIds
     */
    public void setOnLongClickListener(View.OnLongClickListener listener, int... viewIds) {
        // Same precondition as the vararg click setter: every id must be present in the row
        // layout.
        for (int viewId : viewIds) {
            View view = itemView.findViewById(viewId);
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * 给View 设置监听
     *
     * @param listener
     * @param viewId
     */
    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * 给Item 设置监听
     *
     * @param listener
     */
    public void setItemOnLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }

}
