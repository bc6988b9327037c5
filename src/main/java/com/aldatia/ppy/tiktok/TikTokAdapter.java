/*
 * Binds feed items to full-page rows, each with its own MyJzvdStd player and like, comment and
 * share controls. onBindViewHolder sets the proxied URL and thumbnail on the row's player and
 * fills three counters. It also attaches throttled click streams that pass the item model to
 * LikeUitl, SharePopUtil and CommitListDialogUitl. The list from the constructor is kept by
 * reference, so getItemCount follows whatever the caller appends before notifying.
 */
package com.aldatia.ppy.tiktok;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.utils.CommitDialogUitl;
import com.aldatia.ppy.utils.CommitListDialogUitl;
import com.aldatia.ppy.utils.LikeUitl;
import com.aldatia.ppy.utils.MediaUtil;
import com.aldatia.ppy.utils.MyJzvdStd;
import com.aldatia.ppy.utils.SharePopUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * RecyclerView 精仿抖音视频
 */
public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.VideoHolder> {

    /**
     * Held by reference; the owning activity appends to it and then calls notifyDataSetChanged.
     */
    private List<TopicRegionResults.ObjEntity> videos;
    /**
     * Must be an Activity, because the share click casts it; a plain Context there throws
     * ClassCastException.
     */
    private Context context;

    private FragmentManager mFragmentManager;

    public TikTokAdapter(List<TopicRegionResults.ObjEntity> videos, Context context, FragmentManager mFragmentManager) {
        this.videos = videos;
        this.context = context;
        this.mFragmentManager = mFragmentManager;

    }

    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        TopicRegionResults.ObjEntity videModel = videos.get(position);
        String videoUrl = videModel.getPlayUrl();
        String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
        // Each row's player gets the URL returned by the app proxy rather than the raw play URL,
        // and fullscreen taps are switched off right after.
        holder.player.setUp(proxyUrl, "", 1);
        holder.player.fullscreenButton.setClickable(false);
        // The cover is requested through the image loader, and then MediaUtil's thumbnail of the
        // raw play URL is set on the same ImageView, which is stretched with FIT_XY.
        ILFactory.getLoader().loadNetNorm(holder.player.thumbImageView, videModel.getCoverUrl(), null);
        holder.player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.player.thumbImageView.setImageBitmap(MediaUtil.getThumbnail(context, 0L, videModel.getPlayUrl()));

        // Both branches set the icon from LikeUitl's record for this id, so a recycled row never
        // keeps another item's heart.
        if (LikeUitl.getInstance().isLike(videModel.getId())){
            holder.img_video_love.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_love));
        }else {
            holder.img_video_love.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_unlove));
        }
         holder.tv_likes.setText(videModel.getPraiseCount() + "");
        holder.tv_share.setText(videModel.getShareCount() + "");
        holder.tv_speaks.setText(videModel.getCommentCount() + "");

        // throttleFirst lets the first tap through and drops further taps for 2 seconds. For
        // example, taps at 0 s, 1 s and 2.5 s give two likes. The animation runs before LikeUitl
        // updates the icon and the count.
        RxView.clicks(holder.ll_love).throttleFirst(2, TimeUnit.SECONDS).subscribe((Unit unit) -> {
            showAnim(holder.img_video_love);
            LikeUitl.getInstance().likeOnclick(context,videModel,holder.img_video_love,holder.tv_likes);
        });

        RxView.clicks(holder.ll_share).throttleFirst(1, TimeUnit.SECONDS).subscribe((Unit unit) -> {
            // Share and comment use a 1-second throttle window; tv_share goes to the popup
            // together with the model.
            SharePopUtil.getInstante().showPopueWindow((Activity) context, videModel,1,holder.tv_share);
        });

        RxView.clicks(holder.ll_speak).throttleFirst(1, TimeUnit.SECONDS).subscribe((Unit unit) -> {
            // The title embeds the count at tap time, for example 评论(4) when the item has 4
            // comments.
            CommitListDialogUitl.getInstance().showCommentDialog(context,
                    videModel.getId(),0,"评论("+videModel.getCommentCount()+")", mFragmentManager, new CommitDialogUitl.SendInterface() {
                        @Override
                        public void onSuccess() {
                            // The model object from the list is updated in place, for example from
                            // 4 to 5, so later binds of this item show the new count too.
                            videModel.setCommentCount(videModel.getCommentCount()+1);
                            holder.tv_speaks.setText(videModel.getCommentCount() + "");
                        }
                    });
        });

    }

    /**
     * Scale grows from 0.2 to 1 and alpha from 0 to 1 over 1500 ms. Meanwhile rotationY swings 0,
     * 100, 0, -100, 0 within 1000 ms. The set passes its linear interpolator to all four
     * animators.
     */
    private void showAnim(ImageView img_video_love) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(img_video_love, "scaleX", 0.2f, 1.0f).setDuration(1500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(img_video_love, "scaleY", 0.2f, 1.0f).setDuration(1500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(img_video_love, "alpha", 0.0F, 1.0f).setDuration(1500);
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(img_video_love, "rotationY", 0.0F, 100f,0, -100f,0).setDuration(1000);

        animSet.setInterpolator(new LinearInterpolator());
//让四个属性动画同时播放
        animSet.playTogether(scaleX, scaleY, alpha,rotationY);
        animSet.start();

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Row holder whose annotated fields KnifeKit.bind ties to the row view in the constructor;
     * onBindViewHolder uses all eight.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player)
        MyJzvdStd player;
        @BindView(R.id.ll_love)
        LinearLayout ll_love;
        @BindView(R.id.img_video_love)
        ImageView img_video_love;
        @BindView(R.id.tv_likes)
        TextView tv_likes;
        @BindView(R.id.ll_speak)
        LinearLayout ll_speak;
        @BindView(R.id.tv_speaks)
        TextView tv_speaks;


        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.tv_share)
        TextView tv_share;


        VideoHolder(View v) {
            super(v);
            KnifeKit.bind(this, v);
        }
    }
}
