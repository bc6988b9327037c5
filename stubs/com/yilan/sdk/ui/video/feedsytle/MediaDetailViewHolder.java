// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.feedsytle;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.common.util.FSScreen;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.yilan.sdk.uibase.util.ImageLoader;

/** Stand-in for the Yilan video SDK (not served): a video of the feed-style page: its still (cover and title) and a player area. */
public class MediaDetailViewHolder extends ItemViewHolder<MediaInfo, InnerFeedViewHolder> {
    @Override
    public InnerFeedViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout player = new FrameLayout(parent.getContext());
        player.setVisibility(android.view.View.GONE);
        row.addView(player, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.dip2px(200)));
        LinearLayout still = new LinearLayout(parent.getContext());
        still.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        still.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.dip2px(200)));
        TextView title = new TextView(parent.getContext());
        still.addView(title);
        row.addView(still);
        return new InnerFeedViewHolder(row, player, still, cover, title);
    }

    @Override
    public void onBindViewHolder(InnerFeedViewHolder holder, int position, MediaInfo data) {
        holder.mMediaInfo = data;
        holder.title.setText(data.getTitle());
        ImageLoader.load(holder.cover, data.getImage());
    }
}
