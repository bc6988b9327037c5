// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.uibase.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yilan video SDK (not served): a RecyclerView adapter over one list of mixed
 * items, each shown by the first registered ItemViewHolder that accepts it (items none accepts are
 * shown as empty rows).
 */
public class MultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ItemViewHolder> mHolders = new ArrayList<>();
    private List mList = new ArrayList();
    private OnItemClickListener mClickListener;
    private OnViewWindowListener mWindowListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnViewWindowListener {
        void onViewAttachedToWindow(RecyclerView.ViewHolder holder);

        void onViewDetachedFromWindow(RecyclerView.ViewHolder holder);
    }

    public void register(ItemViewHolder holder) {
        mHolders.add(holder);
    }

    public void set(List list) {
        mList = list == null ? new ArrayList() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setViewWindowListener(OnViewWindowListener listener) {
        mWindowListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        for (int i = 0; i < mHolders.size(); i++) if (mHolders.get(i).accepts(item)) return i;
        return mHolders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= mHolders.size()) return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
        return mHolders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type >= mHolders.size()) return;
        mHolders.get(type).onBindViewHolder(holder, position, mList.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) mClickListener.onItemClick(v, holder, position);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (mWindowListener != null) mWindowListener.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (mWindowListener != null) mWindowListener.onViewDetachedFromWindow(holder);
    }
}
