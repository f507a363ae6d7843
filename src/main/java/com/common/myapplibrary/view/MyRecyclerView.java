/*
 * A RecyclerView that falls back to a vertical LinearLayoutManager when inflation left it without
 * one.
 */
package com.common.myapplibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView，XML中没有指定app:layoutManager时默认使用垂直的LinearLayoutManager
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        // The super constructor has already applied any layoutManager attribute from XML, so this
        // only fills the gap and never replaces a declared manager.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
