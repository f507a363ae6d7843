package com.obnoria.communityservice.adapter;

/**
 * 用于多种类型线Item的布局
 * @param <T> 数据源类型
 */
public interface OnItemViewTypeLayout<T> {
    /**
     * Called per item to get its layout data as an int array.
     */
    int[] setItemViewType(T bean, int position);
}
