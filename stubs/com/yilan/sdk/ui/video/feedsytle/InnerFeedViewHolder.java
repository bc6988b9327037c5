// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.feedsytle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.entity.MediaInfo;

/** Stand-in for the Yilan video SDK (not served): a row of the feed-style video page: a player area over the video's still (the first row's H pair is the same pair here). */
public class InnerFeedViewHolder extends RecyclerView.ViewHolder {
    public MediaInfo mMediaInfo;
    public ViewGroup mPlayerLayout;
    public ViewGroup mCpLayout;
    public ViewGroup mPlayerLayoutH;
    public ViewGroup mCpLayoutH;
    final ImageView cover;
    final TextView title;

    InnerFeedViewHolder(View itemView, ViewGroup player, ViewGroup still, ImageView cover, TextView title) {
        super(itemView);
        mPlayerLayout = mPlayerLayoutH = player;
        mCpLayout = mCpLayoutH = still;
        this.cover = cover;
        this.title = title;
    }
}
