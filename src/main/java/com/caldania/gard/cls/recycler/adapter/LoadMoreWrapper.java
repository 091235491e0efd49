/*
 * Decorates another adapter with an optional footer row holding the load-more layout. The footer
 * shows only while more data is expected and a layout id has been set. Binding that row calls the
 * listener, so the caller loads the next page, adds items to the inner adapter and calls
 * setHasMoreData(false) when nothing remains.
 */
package com.caldania.gard.cls.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Wraps an adapter and adds a footer (the setLoadMoreView layout) after its items while more data
 * is expected. Binding the footer, i.e. scrolling it into view, asks the listener for the next page.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_LOAD_MORE = 300000;

    private RecyclerView.Adapter mInnerAdapter;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Starts true, so the footer is present until the caller reports the end of the data.
     */
    private boolean mHasMoreData = true;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * false removes the footer and so stops further requests; true shows it again.
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (mHasMoreData != hasMoreData) {
            mHasMoreData = hasMoreData;
            // The row count changes by one, so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }

    private boolean showLoadMore() {
        // Without setLoadMoreView the id stays 0 and the wrapper only passes calls through.
        return mHasMoreData && mLoadMoreLayoutId != 0;
    }

    private boolean isLoadMorePosition(int position) {
        // The footer is the single position after the inner items. Example: with 10 inner items,
        // position 10.
        return showLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) return ITEM_TYPE_LOAD_MORE;
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // Inflated against parent for layout params but not attached, as RecyclerView attaches
            // it itself.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(mLoadMoreLayoutId, parent, false)) {};
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            // Fires on every bind of the footer, so the listener can be called again for the same
            // page if the row is rebound.
            if (mOnLoadMoreListener != null) mOnLoadMoreListener.onLoadMoreRequested();
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Example: 10 inner items with the footer shown give 11 rows.
        return mInnerAdapter.getItemCount() + (showLoadMore() ? 1 : 0);
    }
}
