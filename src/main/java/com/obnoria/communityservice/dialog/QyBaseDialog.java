package com.obnoria.communityservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 弹框基类
 * A dialog with one layout. The layout is inflated and handed to onBindView when the dialog is
 * first shown (onCreate), not in the constructor, because subclasses set the fields onBindView
 * reads only after super(...) returns.
 */
public abstract class QyBaseDialog extends Dialog {

    /**
     * The context the dialog was made with (usually an Activity).
     */
    protected Context context;
    private int layoutResId;
    private int gravity = Gravity.CENTER;

    public QyBaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(contentView);
        // After setContentView: a floating window resets its size to wrap_content when its decor
        // is made.
        applyGravity();
        onBindView(new QyViewHolder(context, contentView));
    }

    /**
     * Where the window sits, e.g. Gravity.BOTTOM or Gravity.CENTER (the default), applied on the
     * first show. A bottom dialog spans the full width of the screen.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    private void applyGravity() {
        Window window = getWindow();
        window.setGravity(gravity);
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Binds the layout's views; called once, on the first show.
     */
    public abstract void onBindView(QyViewHolder holder);
}
