/*
 * A click listener that records a row position and holder when created and passes both, with the
 * clicked view, to an OnClickWithPositionListener.
 */
package com.common.myapplibrary.adapter;

import android.view.View;

/**
 * 带位置的点击监听，data为该行的CommonRecyclerHolder
 */
public class ListenerWithPosition implements View.OnClickListener {

    /**
     * Fixed at construction, so it is only correct while the row stays bound at that position.
     */
    private int mPosition;
    private Object mHolder;
    private OnClickWithPositionListener mOnClickListener;

    public ListenerWithPosition(int position, CommonRecyclerHolder holder) {
        this.mPosition = position;
        this.mHolder = holder;
    }

    public void setOnClickListener(OnClickWithPositionListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // mOnClickListener starts as null, so setOnClickListener must be called before the view
        // can be clicked.
        mOnClickListener.onClick(v, mPosition, mHolder);
    }

    public interface OnClickWithPositionListener {
        void onClick(View v, int position, Object data);
    }
}
