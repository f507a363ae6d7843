package com.obnoria.communityservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用单布局列表适配器
 * Every row uses the one item layout given to the constructor; binding is left to the
 * OnRecyclerViewItemBindView listener, which gets the holder, the row's item and its position.
 *
 * @param <T> 数据源类型
 */
public class QyRecyclerviewAdapter<T> extends RecyclerView.Adapter<QyRecyclerViewHolder> {

    private Context mContext;
    private int itemLayoutId;
    /**
     * The adapter's own list: setData copies the caller's list into it, so later adds and removes
     * never touch (or fail on) the caller's list, e.g. one made by Arrays.asList.
     */
    private List<T> mData = new ArrayList<>();
    private OnRecyclerViewItemBindView<T> onRecyclerViewItemBindView;

    public QyRecyclerviewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Replaces every row. A null list empties the adapter.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the present ones (the next page).
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        // Everything is bound again, so a row that was last (and may have hidden its divider)
        // is drawn again as an inner row.
        notifyDataSetChanged();
    }

    /**
     * The live list behind the rows; change it only with a notify call after.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Removes the row at position; a position out of range is ignored.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        // Positions after the removed row move up, and rows bound earlier keep their old position
        // in their listeners, so every row is bound again.
        notifyDataSetChanged();
    }

    /**
     * Removes the first row equal to item; an item not in the list is ignored.
     */
    public void removeItem(T item) {
        removeItem(mData.indexOf(item));
    }

    public void cleanData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemBindView(OnRecyclerViewItemBindView<T> onRecyclerViewItemBindView) {
        this.onRecyclerViewItemBindView = onRecyclerViewItemBindView;
    }

    @NonNull
    @Override
    public QyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so the item's layout_* attributes apply, but not attached: the
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
        return new QyRecyclerViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull QyRecyclerViewHolder holder, int position) {
        // Rows bound before a listener is set stay as inflated; setting one later does not rebind.
        if (onRecyclerViewItemBindView != null) {
            onRecyclerViewItemBindView.setItemBindViewHolder(holder, mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
