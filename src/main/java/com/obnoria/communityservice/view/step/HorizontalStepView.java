package com.obnoria.communityservice.view.step;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of step labels sharing the width equally. Steps up to and including the current one are
 * drawn in the accent colour, later ones in grey, and the current one in bold.
 */
public class HorizontalStepView extends LinearLayout {

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the labels. For example labels 接单/服务/完成 with current 1 mark 接单 and 服务 as
     * reached and 服务 as current. A current below 0 marks nothing; one past the end marks all.
     */
    public void setSteps(List<String> labels, int current) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(labels.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor(i <= current ? "#82BA54" : "#999999"));
            textView.setTypeface(Typeface.DEFAULT, i == current ? Typeface.BOLD : Typeface.NORMAL);
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
