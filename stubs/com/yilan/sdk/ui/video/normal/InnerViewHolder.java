// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.video.normal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.entity.MediaInfo;

/** Stand-in for the Yilan video SDK (not served): a row of the related list. */
public class InnerViewHolder extends RecyclerView.ViewHolder {
    public MediaInfo mMediaInfo;
    public final ImageView cover;
    public final TextView title;

    public InnerViewHolder(View itemView, ImageView cover, TextView title) {
        super(itemView);
        this.cover = cover;
        this.title = title;
    }
}
