/*
 * Holds one RecyclerView item view and fills its child views by id, keeping each view it finds in
 * a SparseArray so later lookups of that id skip findViewById. Setters return the holder so calls
 * can be chained. Image setters pass the holder's Context and view to ImageLoadUtils, and click
 * binding wraps the position last stored by setListPosition.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

public class CommonRecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view, filled lazily by getView; a null result is stored too but
     * fails the null check, so that id is searched again next time.
     */
    private SparseArray<View> mViews;
    private Context context;
    private View mConvertView;
    private int position;
    public CommonRecyclerHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.mConvertView = itemView;
        this.mViews = new SparseArray<View>();
    }
    /**
     * The cast is unchecked: T is inferred from the caller's assignment, so an id whose view has
     * another type throws ClassCastException at the call site rather than here.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
    public CommonRecyclerHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        // Null and empty text both clear the view, so a recycled row never keeps the previous
        // item's text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }else {
            textView.setText("");
        }
        return this;
    }
    public CommonRecyclerHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }
    public CommonRecyclerHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bm);
        return this;
    }
    public CommonRecyclerHolder setImageByUrl(int viewId, String url) {
        // Uses the Context given to the constructor; ImageLoadUtils.showImage starts no load when
        // that Context is a destroyed Activity.
        ImageLoadUtils.showImage(context, getView(viewId), url);
        return this;
    }
    /**
     * 设置圆形网络图片
     * @param viewId
     * @param drawableUrl
     * @return
     */
    public CommonRecyclerHolder setCircularImageByUrl(int viewId, String drawableUrl) {
        ImageLoadUtils.showImageViewCircle(context, drawableUrl, getView(viewId));
        return this;
    }
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Call this before setOnClickListener, because the listener copies the position when it is
     * created and does not see later changes.
     */
    public void setListPosition(int position) {
        this.position = position;
    }

    public int getListPosition() {
        return position;
    }

    /**
     * 给控件设置点击事件
     * @param listener
     */
    public CommonRecyclerHolder setOnClickListener(ListenerWithPosition.OnClickWithPositionListener listener, int...ids) {
        // One listener instance is shared by every id passed and carries the position as of this
        // call; with no ids, nothing is bound.
        ListenerWithPosition l = new ListenerWithPosition(position, CommonRecyclerHolder.this);
        l.setOnClickListener(listener);
        for (int id : ids) {
            View v = getView(id);
            v.setOnClickListener(l);
        }
        return this;
    }
}
