/*
 * Callback that fills a QyRecyclerViewHolder from one data item and its position.
 */
package com.obnoria.communityservice.adapter;

/**
 * 用于单种类型线Item布局ViewHolder绑定
 * @param <T> 数据源类型
 */
public interface OnRecyclerViewItemBindView<T> {
    void setItemBindViewHolder(QyRecyclerViewHolder holder, T bean, int position);
}
