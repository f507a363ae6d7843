/*
 * A RecyclerView adapter for one row layout. Each holder is inflated from mLayoutId, and each bind
 * stores the position in the holder and passes the item at that position to the subclass's
 * convert. The list is held by reference, so changes to it show only after a notify call.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器，子类只需实现convert绑定一行数据
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {

    protected Context mContext;
    /**
     * Not copied; getData returns this same list.
     */
    protected List<T> mData;
    private int mLayoutId;
    private LayoutInflater mInflater;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CommonRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        return new CommonRecyclerHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerHolder holder, int position) {
        // the position must be set before convert, the click listeners copy it
        holder.setListPosition(position);
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void convert(CommonRecyclerHolder holder, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换全部数据，null时清空
     */
    public void setData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 删除一条，所有行重新绑定（每行保存的position随之更新）
     */
    public void removeData(int position) {
        // Uses notifyDataSetChanged rather than notifyItemRemoved because rows below the removed
        // one keep their old stored position until rebound. Example: removing row 2 of 5 makes old
        // row 3 the new row 2, and the full rebind stores 2 in it.
        mData.remove(position);
        notifyDataSetChanged();
    }
}
