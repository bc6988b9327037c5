// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.littlevideo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.yilan.sdk.common.util.FSScreen;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.uibase.util.ImageLoader;

/** Stand-in for the Yilan video SDK (not served): a cell of the two-column short-video grid: the cover with the title over it. */
public class KSLittleVideoViewHolder extends com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder<MediaInfo, KSLittleVideoViewHolder.InnerViewHolder> {
    private StaggeredGridLayoutManager mLayoutManager;

    public static class InnerViewHolder extends RecyclerView.ViewHolder {
        public MediaInfo mediaInfo;
        public final ImageView cover;
        public final TextView title;

        InnerViewHolder(FrameLayout cell, ImageView cover, TextView title) {
            super(cell);
            this.cover = cover;
            this.title = title;
        }
    }

    public void setLayoutManager(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.dip2px(240)));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(parent.getContext());
        title.setTextColor(Color.WHITE);
        title.setPadding(FSScreen.dip2px(6), 0, FSScreen.dip2px(6), FSScreen.dip2px(6));
        cell.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return new InnerViewHolder(cell, cover, title);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position, MediaInfo data) {
        holder.mediaInfo = data;
        holder.title.setText(data.getTitle());
        holder.cover.setImageDrawable(null);
        ImageLoader.load(holder.cover, data.getImage());
        holder.itemView.setVisibility(View.VISIBLE);
    }
}
