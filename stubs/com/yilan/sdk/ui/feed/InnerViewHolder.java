// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.entity.MediaInfo;

/**
 * Stand-in for the Yilan video SDK (not served): the views of a feed row, found by the ids of the
 * SDK's row layout (the app holds a copy of it: layout_player, layout_still, tv_title, iv_cover,
 * tv_time, view_divide, tv_play_count, tv_cp_name, iv_cp_header).
 */
public class InnerViewHolder extends RecyclerView.ViewHolder {
    public MediaInfo mMediaInfo;
    public ViewGroup mPlayerLayout;
    public ViewGroup mStillLayout;
    public TextView mMediaTitleTv;
    public ImageView mMediaCoverIv;
    public TextView mMediaTimeTv;
    public View mPlayCountDivideView;
    public TextView mPlayCountTv;
    public TextView mCpNameTv;
    public ImageView mCpHeaderIv;

    public InnerViewHolder(View itemView) {
        super(itemView);
        mPlayerLayout = find("layout_player");
        mStillLayout = find("layout_still");
        mMediaTitleTv = find("tv_title");
        mMediaCoverIv = find("iv_cover");
        mMediaTimeTv = find("tv_time");
        mPlayCountDivideView = find("view_divide");
        mPlayCountTv = find("tv_play_count");
        mCpNameTv = find("tv_cp_name");
        mCpHeaderIv = find("iv_cp_header");
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        Context c = itemView.getContext();
        return (T) itemView.findViewById(c.getResources().getIdentifier(name, "id", c.getPackageName()));
    }
}
