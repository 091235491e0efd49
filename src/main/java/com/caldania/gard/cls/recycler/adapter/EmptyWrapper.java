/*
 * Decorates another adapter. While an empty view is set and the inner adapter has no items, the
 * list shows exactly one row holding that view. Otherwise every call is passed through unchanged.
 */
package com.caldania.gard.cls.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter and shows one empty view while the inner adapter has no items.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Different from the header (100000) and load-more (300000) bases, so these wrappers can be
     * stacked. Inner view types must avoid these values.
     */
    public static final int ITEM_TYPE_EMPTY = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private View mEmptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    private boolean isEmpty() {
        // Without an empty view this is always false, so the wrapper acts as a plain pass-through.
        return mEmptyView != null && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the given view.
            return new RecyclerView.ViewHolder(mEmptyView) {};
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row is a fixed view with nothing to bind.
        if (isEmpty()) return;
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: an inner count of 0 with an empty view set gives 1 row; an inner count of 5
        // gives 5.
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }
}
