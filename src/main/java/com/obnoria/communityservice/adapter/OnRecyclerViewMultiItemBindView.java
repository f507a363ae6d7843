/*
 * Binding callback that also receives the view type, so one callback can fill several item
 * layouts.
 */
package com.obnoria.communityservice.adapter;

/**
 * 用于多种类型线Item布局ViewHolder绑定
 * @param <T> 数据源类型
 */
public interface OnRecyclerViewMultiItemBindView<T> {
    void setMultiItemBindViewHolder(QyRecyclerViewHolder holder, T bean, int position, int viewType);
}
