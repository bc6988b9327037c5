// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Stand-in for the Yilan video SDK (not served): wraps an adapter with a LoadMoreView footer. When
 * a row within preLoadNum of the end is bound, it asks its listener for the next page (load(1) and
 * onLoadMoreRequested) while more data exists, and shows the end (load(2)) once none does.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;
    private final RecyclerView.Adapter mInner;
    private final LoadMoreView mLoadMoreView;
    private int mPreLoadNum;
    private OnLoadMoreListener mListener;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();

        boolean hasMoreData();

        boolean noData();

        void load(int state);
    }

    public LoadMoreAdapter(RecyclerView.Adapter inner, LoadMoreView loadMoreView) {
        mInner = inner;
        mLoadMoreView = loadMoreView;
    }

    public void setPreLoadNum(int num) {
        mPreLoadNum = num;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (mLoadMoreView.getParent() != null) ((ViewGroup) mLoadMoreView.getParent()).removeView(mLoadMoreView);
            mLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RecyclerView.ViewHolder footer = new RecyclerView.ViewHolder(mLoadMoreView) {
            };
            return footer;
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        } else {
            mInner.onBindViewHolder(holder, position);
        }
        if (mListener != null && !mListener.noData() && position >= mInner.getItemCount() - mPreLoadNum) {
            if (mListener.hasMoreData()) {
                mListener.load(1);
                mListener.onLoadMoreRequested();
            } else {
                mListener.load(2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() == 0 ? 0 : mInner.getItemCount() + 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) mInner.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != TYPE_FOOTER) mInner.onViewDetachedFromWindow(holder);
    }
}
