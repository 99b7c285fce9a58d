/*
 * Backs a RecyclerView from a list the caller owns, kept by reference. Each bound item view gets a
 * tap handler that reports the item's current position to the listener.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One layout for every item; convert binds an item, and a tap on an item goes to the listener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener listener;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row its parent's layout params, while leaving
        // attachment to RecyclerView.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        // The click handler is replaced on each bind. The position is read at tap time, so it
        // reflects moves made since binding; it can be NO_POSITION for an item being removed.
        holder.itemView.setOnClickListener(v -> {
            // The listener is read on each tap, so it may be set or changed after binding; while
            // it is null, taps are ignored.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(RecyclerViewHolder holder, T bean, int position);

    public void setRecyclerOnIntemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
