/*
 * Shows a list of video items, each with a cover, a title, like, share and comment counts, and an
 * embedded ad. The items live in the list the caller passes in, which is read directly.
 * onBindViewHolder fills a holder from the item at its position and then wires throttled click
 * streams. A like plays an animation and goes to LikeUitl, share opens a popup, and comment opens
 * a dialog whose callback raises the count. The context must be an Activity, because it is cast to
 * one for the ad builder and the share popup.
 */
package com.aldatia.ppy.tiktok;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import com.telmevo.TelmeVo;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.utils.CommitListDialogUitl;
import com.aldatia.ppy.utils.LikeUitl;
import com.aldatia.ppy.utils.SharePopUtil;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public class TikTokVAdapter extends RecyclerView.Adapter<TikTokVAdapter.VideoHolder> {

    /**
     * The same list object the caller passed; getItemCount and onBindViewHolder read it each time,
     * so changes made to it show on the next count or bind.
     */
    private List<TopicRegionResults.ObjEntity> videos;
    private Context context;
    private FragmentManager mFragmentManager;

    public TikTokVAdapter(List<TopicRegionResults.ObjEntity> videos, Context context, FragmentManager fragmentManager) {
        this.videos = videos;
        this.context = context;
        mFragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; parent is passed
        // only so the item layout's params are resolved against it.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_tik_tokv, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        TopicRegionResults.ObjEntity obj = videos.get(position);
        ILFactory.getLoader().loadNetNorm(holder.thumb, obj.getCoverUrl(), null);

        // Both branches set the icon because holders are recycled; setting only the liked case
        // would leave a stale heart on a reused row.
        if (LikeUitl.getInstance().isLike(obj.getId())) {
            holder.img_video_love.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_love));
        }else{
            holder.img_video_love.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_video_unlove));
        }

        // Concatenating with an empty string turns each count into text; if the count is an int,
        // passing it bare to setText would be taken as a string resource id.
        holder.tv_likes.setText(obj.getPraiseCount() + "");
        holder.tv_share.setText(obj.getShareCount() + "");
        holder.tv_speaks.setText(obj.getCommentCount() + "");
        holder.tv_title.setText(obj.getContent());

        //加载中插广告及对应配置
        TelmeVo.Builder builder = new TelmeVo.Builder((Activity) context, holder.ll_ad, SysConfig.getInstance().getDetail_page_positioncode())
                .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                .setCorner(20)
                .isshowTitle(false)
                .serAspectRatio((float) 3)
                .setIsCard(true);
        // A new ad is built and shown on every bind into this holder's ll_ad, carrying the user
        // code as snuid, so scrolling back to a row shows it again.
        TelmeVo telmeVo = builder.build();
        telmeVo.show();

        // Every bind adds a new subscription on the holder's views. throttleFirst keeps only the
        // first click in each 2-second window; for example, taps at 0 s, 0.5 s and 2.1 s trigger
        // two like actions.
        RxView.clicks(holder.ll_love).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The animation starts before the like call so feedback does not wait on it; the
                // item and both views are handed over so the like call can work on this row.
                showAnim(holder.img_video_love);
                LikeUitl.getInstance().likeOnclick(context,obj,holder.img_video_love,holder.tv_likes);
            }
        });
        //分享
        RxView.clicks(holder.ll_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                SharePopUtil.getInstante().showPopueWindow((Activity) context,obj,1,holder.tv_share);
            }
        });

        //评论
        RxView.clicks(holder.ll_speak).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // The dialog title uses the count at the moment of the click, for example 评论(5)
                // when the item has five comments; 0 is passed along with the item id.
                CommitListDialogUitl.getInstance().showCommentDialog(context,
                        obj.getId(), 0,"评论(" + obj.getCommentCount() + ")", mFragmentManager,

                        new CommitListDialogUitl.CommitCallBack() {
                            @Override
                            public void updataCallBack() {
                                // The count is raised on the list item itself and the text is
                                // redrawn from it, so a later rebind of this position shows the
                                // new value.
                                obj.setCommentCount(obj.getCommentCount() + 1);
                                holder.tv_speaks.setText(obj.getCommentCount() + "");
                            }
                        });
            }
        });
    }

    /**
     * 喜欢动画
     */
    private void showAnim(ImageView loveImg) {
        // All four animators start together with a linear interpolator. Over 1.5 s the icon grows
        // from 20% to full size and fades in from transparent. Within the first 1 s it also turns
        // 100° one way about the Y axis, back, 100° the other way, and back.
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        //设置动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(loveImg, "scaleX", 0.2f, 1f);
        scaleX.setDuration(1500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(loveImg, "scaleY", 0.2f, 1f);
        scaleY.setDuration(1500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(loveImg, "alpha", 0f, 1f);
        alpha.setDuration(1500);
        ObjectAnimator pic_rotate = ObjectAnimator.ofFloat(loveImg, "rotationY",
                0, 100, 0, -100, 0);
        pic_rotate.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());//设置插值器
        animatorSet.playTogether(scaleX,scaleY,alpha, pic_rotate);
        animatorSet.start();
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the list passed to the constructor.
        return videos.size();
    }

    /**
     * The fields are package-visible rather than private so the binding class can assign them.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_love)
        LinearLayout ll_love;
        @BindView(R.id.ll_ad)
        LinearLayout ll_ad;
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
        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.thumb)
        ImageView thumb;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder reads
            // it.
            KnifeKit.bind(this, itemView);
        }

    }
}
