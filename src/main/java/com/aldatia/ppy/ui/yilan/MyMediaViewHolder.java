/*
 * Binds list rows for media items: each row's cover area and player area are sized to 16:9 of the
 * list width, and the row shows the title, cover, duration and provider. Tapping the cover hands
 * the row's holder to the listener set through setOnPlayerListener. Rows at every third position
 * after the first also get an ad slot filled by the TelmeVo builder. The row views come from
 * MyInnerViewHolder, and the item data is stored on it so the play listener can reach it.
 */
package com.aldatia.ppy.ui.yilan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telmevo.TelmeVo;
import com.yilan.sdk.common.util.FSString;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.yilan.sdk.uibase.util.ImageLoader;
import com.aldatia.ppy.R;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.utils.UserInfo;

public  class MyMediaViewHolder extends ItemViewHolder<MediaInfo, MyInnerViewHolder> {

    private PlayerOnClickListener mPlayerListener;
    /**
     * Set again from the parent on every create and later cast to Activity for the ad builder, so
     * the list must sit in a view whose context is an Activity.
     */
    private Context mContext;

    @Override
    public MyInnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.yl_item_media_dy, parent, false);
        MyInnerViewHolder holder = new MyInnerViewHolder(view);

        mContext = parent.getContext();
        int width = parent.getWidth();
        // Sizes both the still and player areas to the parent's full width at 16:9. For a width of
        // 1080, the height is 1080*9/16 = 607 after integer division. If the parent has not been
        // laid out yet, the width is 0 and both areas become 0 by 0.
        int height = width * 9 / 16;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.mStillLayout.getLayoutParams();
        params2.width = width;
        params2.height = height;
        holder.mStillLayout.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.mPlayerLayout.getLayoutParams();
        params3.width = width;
        params3.height = height;
        holder.mPlayerLayout.setLayoutParams(params3);

        // One listener per holder keeps a reference to that holder, so a tap plays whatever item
        // the holder is bound to at that moment.
        holder.mStillLayout.setOnClickListener(new InnerClassListener(holder));


        return holder;
    }

    private class InnerClassListener implements View.OnClickListener {

        private final MyInnerViewHolder innerViewHolder;

        InnerClassListener(MyInnerViewHolder innerViewHolder) {
            this.innerViewHolder = innerViewHolder;
        }

        @Override
        public void onClick(View v) {
            // mPlayerListener is read at click time, so it can be set before or after rows exist;
            // while it is null, taps are ignored.
            if (mPlayerListener != null) mPlayerListener.play(innerViewHolder);
        }
    }

    @Override
    public void onBindViewHolder(MyInnerViewHolder holder, int position, MediaInfo data) {
        // A null item binds nothing, so the row keeps whatever a recycled holder last showed.
        if(data != null){
            holder.mMediaInfo = data;
            holder.mMediaTitleTv.setText(data.getTitle());
            ImageLoader.loadWithDefault(holder.mMediaCoverIv, data.getImage(), R.drawable.yl_ui_bg_video_place_holder);

            // 时长
            holder.mMediaTimeTv.setText(FSString.formatDuration(data.getDuration()));

            // 播放数量不展示
            holder.mPlayCountDivideView.setVisibility(View.GONE);
            holder.mPlayCountTv.setVisibility(View.GONE);

            // 展示CP在列表的信息
            if (data.getProvider() == null || TextUtils.isEmpty(data.getProvider().getId()) || TextUtils.isEmpty(data.getProvider().getName())) {
                holder.mCpNameTv.setVisibility(View.GONE);
                holder.mCpHeaderIv.setVisibility(View.GONE);
            } else {
                holder.mCpNameTv.setVisibility(View.VISIBLE);
                holder.mCpHeaderIv.setVisibility(View.VISIBLE);
                holder.mCpNameTv.setText(data.getProvider().getName());
                ImageLoader.load(holder.mCpHeaderIv, data.getProvider().getAvatar());
            }

            // Ad slots go at positions 3, 6, 9 and so on, never row 0. An ad is built only while
            // the slot is hidden. Rows that are not ad positions end with the slot hidden.
            if(position != 0 && position%3 == 0 && holder.ll_ad.getVisibility() == View.GONE){
                holder.ll_ad.setVisibility(View.VISIBLE);
                new TelmeVo.Builder((Activity) mContext, holder.ll_ad, SysConfig.getInstance().getIndex_page_positioncode())
                        .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                        .setCorner(20.0f).serAspectRatio(1.77f)
                        .isshowTitle(false).build().show();
            }else if(position == 0 || position%3 != 0){
                holder.ll_ad.setVisibility(View.GONE);
            }

            // Every bind makes the still layout visible again, whatever state the holder was in
            // before.
            holder.mStillLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnPlayerListener(PlayerOnClickListener listener) {
        mPlayerListener = listener;
    }

    public static abstract class PlayerOnClickListener {
        public abstract void play(MyInnerViewHolder innerHolder);
    }


}
