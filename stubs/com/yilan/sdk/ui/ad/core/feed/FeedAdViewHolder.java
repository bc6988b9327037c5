// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.ad.core.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.ui.ad.entity.AdEntity;
import com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;

/** Stand-in for the Yilan video SDK (not served): the row of an ad slot. The SDK's ad service can't be had, so a slot shows nothing. */
public class FeedAdViewHolder extends ItemViewHolder<AdEntity, FeedAdViewHolder.InnerViewHolder> {
    public static class InnerViewHolder extends RecyclerView.ViewHolder {
        public InnerViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new InnerViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position, AdEntity data) {
    }
}
