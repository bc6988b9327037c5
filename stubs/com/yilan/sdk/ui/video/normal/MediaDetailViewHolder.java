// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.normal;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.common.util.FSScreen;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.yilan.sdk.uibase.util.ImageLoader;

/** Stand-in for the Yilan video SDK (not served): a related video as a row: cover and title. */
public class MediaDetailViewHolder extends ItemViewHolder<MediaInfo, InnerViewHolder> {
    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(FSScreen.dip2px(12), FSScreen.dip2px(6), FSScreen.dip2px(12), FSScreen.dip2px(6));
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(FSScreen.dip2px(120), FSScreen.dip2px(68)));
        TextView title = new TextView(parent.getContext());
        title.setPadding(FSScreen.dip2px(10), 0, 0, 0);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new InnerViewHolder(row, cover, title);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position, MediaInfo data) {
        holder.mMediaInfo = data;
        holder.title.setText(data.getTitle());
        ImageLoader.load(holder.cover, data.getImage());
    }
}
