/*
 * Tab title for a MagicIndicator navigator that keeps the parent's colour transition and switches
 * text size between 18sp when selected and 14sp when deselected.
 */
package com.obnoria.communityservice.view;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public MyColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The size changes in one step on selection and does not follow the scroll offset.
        setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    }

}
