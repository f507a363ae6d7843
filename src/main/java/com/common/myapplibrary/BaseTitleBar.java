/*
 * A title bar view that inflates its layout into itself and sets up the title, back button and two
 * right buttons from XML attributes. The child views are looked up once in the constructor and
 * changed later by the setters. layout_title is public so that immerse can pad it under a
 * transparent status bar.
 */
package com.common.myapplibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：返回按钮btn_title_left、标题、右侧按钮btn_title_right和btn_title_right2。
 * XML属性：app:titleText、app:showLeft（默认true）、app:showRight/app:rightText、
 * app:showRight2/app:right2Text（默认不显示）。未设置背景时为白色。
 */
public class BaseTitleBar extends RelativeLayout {

    /**
     * 标题栏内容的容器，沉浸式状态栏时给它加上状态栏高度的paddingTop
     */
    public View layout_title;
    private View btnLeft;
    private TextView tvTitle;
    private TextView btnRight;
    private TextView btnRight2;

    /**
     * Only the XML constructor is provided, so creating the bar in code needs an AttributeSet.
     */
    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_title_bar, this, true);
        layout_title = findViewById(R.id.layout_title);
        btnLeft = findViewById(R.id.btn_title_left);
        tvTitle = findViewById(R.id.tv_title_bar_text);
        btnRight = findViewById(R.id.btn_title_right);
        btnRight2 = findViewById(R.id.btn_title_right2);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar);
        tvTitle.setText(a.getString(R.styleable.BaseTitleBar_titleText));
        // A hidden left button becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout; the right buttons use GONE.
        btnLeft.setVisibility(a.getBoolean(R.styleable.BaseTitleBar_showLeft, true) ? VISIBLE : INVISIBLE);
        btnRight.setText(a.getString(R.styleable.BaseTitleBar_rightText));
        btnRight.setVisibility(a.getBoolean(R.styleable.BaseTitleBar_showRight, false) ? VISIBLE : GONE);
        btnRight2.setText(a.getString(R.styleable.BaseTitleBar_right2Text));
        btnRight2.setVisibility(a.getBoolean(R.styleable.BaseTitleBar_showRight2, false) ? VISIBLE : GONE);
        // The TypedArray is recycled once read. A missing text attribute gives null, which sets an
        // empty text.
        a.recycle();

        // Runs after super has read the XML attributes, so an explicit android:background wins
        // over the white default.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftLayoutVisibility(int visibility) {
        btnLeft.setVisibility(visibility);
    }

    public void setRightLayoutVisibility2(int visibility) {
        btnRight2.setVisibility(visibility);
    }
}
