/*
 * A plain ViewPager subclass with only the XML-inflation constructor, adding no behaviour of its
 * own.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
