/*
 * Decorates another adapter with header views only. Headers take the first positions, and every
 * later position maps to the inner adapter after subtracting the header count. Headers are
 * recognised by view type on creation and skipped on binding.
 */
package com.caldania.gard.cls.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header views before its items. Header i has view type
 * BASE_ITEM_TYPE_HEADER + i; the inner positions are shifted by getHeadersCount().
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int BASE_ITEM_TYPE_HEADER = 100000;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two headers: position 1 gives type 100001, and position 5 goes to inner
        // position 3.
        if (position < getHeadersCount()) return BASE_ITEM_TYPE_HEADER + position;
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the header type mapping. An inner type from 100000 up to 100000 + headers − 1
        // would be taken for a header.
        int index = viewType - BASE_ITEM_TYPE_HEADER;
        if (index >= 0 && index < getHeadersCount()) {
            // The header's own View is wrapped, so each header view can sit in only one row at a
            // time.
            return new RecyclerView.ViewHolder(mHeaderViews.get(index)) {};
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are static views and need no binding.
        if (position < getHeadersCount()) return;
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        // Example: two headers plus 10 inner items give 12 rows.
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }
}
