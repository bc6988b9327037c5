/*
 * Binds each MediaInfo to a full-screen item view: title, cover sized to the layout manager,
 * provider avatar and name, like count and heart icon. Clicks on comment, share and heart go
 * through one ItemOnClickListener per holder. It reads the MediaInfo stored as the clicked view's
 * tag and forwards it to the matching listener. Single and double taps on the LikeView go to
 * OnLikeViewListener. Listeners are kept on the outer object and read when an event fires, so
 * setting one later still reaches holders that already exist.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.utils.Utils;
import com.yilan.sdk.ui.comment.CommentUtil;
import com.yilan.sdk.ui.configs.ShareCallback;
import com.yilan.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.yilan.sdk.uibase.ui.widget.LikeView;
import com.yilan.sdk.uibase.util.ImageLoader;
import com.aldatia.ppy.R;

public class LittleVideoViewHolder extends ItemViewHolder<MediaInfo, LittleVideoViewHolder.InnerViewHolder> {

    private LittleVideoLikeListener mLikeListener;
    private LittleVideoCommentListener mCommentListener;
    private ShareCallback mShareCallback;
    /**
     * Read inside the cover image callback. It must be set before any cover finishes loading.
     */
    private LinearLayoutManager mManger;

    public void setLayoutManager(LinearLayoutManager manager) {
        this.mManger = manager;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.yl_item_videoview, parent, false);
        InnerViewHolder viewHolder = new InnerViewHolder(itemView);
        // One listener serves all three buttons and tells them apart by view id.
        ItemOnClickListener itemOnClickListener = new ItemOnClickListener(viewHolder);
        viewHolder.comment.setOnClickListener(itemOnClickListener);
        viewHolder.share.setOnClickListener(itemOnClickListener);
        viewHolder.heart.setOnClickListener(itemOnClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final InnerViewHolder holder, final int position, MediaInfo data) {
        if (data != null) {
            // Keeps the last bound item on the holder for later use.
            holder.mediaInfo = data;

            holder.title.setText(data.getTitle());
            // Clears the previous cover so a recycled holder does not show an old image while the
            // new one loads.
            holder.cover.setImageResource(0);
            ImageLoader.load(holder.cover, data.getImage(), new ImageLoader.Callback() {
                @Override
                public void ready(Drawable drawable, int width, int height) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
                    // Fits the image's reported width and height into the layout manager's width
                    // and height. The returned pair becomes the cover's layout width and height.
                    int[] size = Utils.getFinalSize(width, height,
                            mManger.getWidth(),
                            mManger.getHeight());
                    layoutParams.width = size[0];
                    layoutParams.height = size[1];
                    holder.cover.setImageDrawable(drawable);
                }
            });
            if (data.getProvider() != null) {
                ImageLoader.loadCpRound(holder.avatar, data.getProvider().getAvatar());
                holder.cpName.setVisibility(View.VISIBLE);
                holder.cpName.setText("@" + data.getProvider().getName());
            } else {
                holder.cpName.setVisibility(View.GONE);
            }
            // The tags let the click handler and the double-tap handler read the bound item
            // without looking it up by position.
            holder.comment.setTag(data);
            holder.heart.setTag(data);
            holder.share.setTag(data);
            holder.likeCount.setText(toRoundString(data.getLike_num()));
            // The share button is made visible only when a share callback exists; this method
            // never hides it.
            if (mShareCallback != null) {
                holder.share.setVisibility(View.VISIBLE);
            }
            // The heart icon is chosen from isLike(), using the same rule as updateLike.
            if (data.isLike()) {
                holder.heart.setImageResource(R.drawable.icon_heart_red);
            } else {
                holder.heart.setImageResource(R.drawable.icon_heart_white);
            }
            CommentUtil.check(holder.comment, 1);
        }
    }


    /**
     * Values below 10000 are returned as plain digits. Larger values become tens of thousands with
     * one truncated decimal digit, followed by "w". For example, 12345 gives k=1 and temp=2, so
     * "1.2w". 10500 gives temp=0, so "1w". 999999 gives "99.9w".
     */
    private String toRoundString(int like_num) {
        if (like_num < 10000)
            return like_num + "";
        else {
            StringBuilder builder = new StringBuilder();
            int k = like_num / 10000;
            builder.append(k);
            int temp = like_num / 1000 % 10;
            if (temp != 0) {
                builder.append(".")
                        .append(temp);
            }
            builder.append("w");
            return builder.toString();
        }
    }

    // region=============================双击屏幕喜欢、点击播放或暂停=============================
    public void setOnLikeViewListener(OnLikeViewListener likeViewListener) {
        this.onGestureListener = likeViewListener;
    }

    /**
     * Read at tap time by each holder's LikeView listener.
     */
    private OnLikeViewListener onGestureListener;

    public interface OnLikeViewListener {
        void onSingleClick(RecyclerView.ViewHolder viewHolder, int position);

        void onDoubleClick(MediaInfo mediaInfo, InnerViewHolder viewHolder, int position);
    }


    /**
     * Non-static, so it can reach the outer listeners and toRoundString.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup playerLayout;
        public ViewGroup stillLayout;
        public ImageView cover;
        public ImageView avatar;
        public TextView cpName;
        public ImageView share;
        public ImageView heart;
        public ImageView comment;
        public TextView title;
        public ImageView play;
        public MediaInfo mediaInfo;
        public TextView likeCount;
        public LinearLayout likeContainer;
        public LikeView likeView;


        public InnerViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            avatar = (ImageView) itemView.findViewById(R.id.ic_head);
            likeContainer = (LinearLayout) itemView.findViewById(R.id.ll_like);
            heart = (ImageView) itemView.findViewById(R.id.ic_like);
            likeView = (LikeView) itemView.findViewById(R.id.like_view);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            playerLayout = (ViewGroup) itemView.findViewById(R.id.layout_player);
            stillLayout = (ViewGroup) itemView.findViewById(R.id.layout_content);
            play = (ImageView) itemView.findViewById(R.id.ic_play);
            cpName = (TextView) itemView.findViewById(R.id.cpname);
            comment = (ImageView) itemView.findViewById(R.id.ic_comment);
            share = (ImageView) itemView.findViewById(R.id.ic_share);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            initLikeView();
        }


        /**
         * Redraws the heart and the count for an updated item without a full rebind.
         */
        public void updateLike(MediaInfo mediaInfo) {
            if (mediaInfo.isLike()) {
                heart.setImageResource(R.drawable.icon_heart_red);
            } else {
                heart.setImageResource(R.drawable.icon_heart_white);
            }
            likeCount.setText(toRoundString(mediaInfo.getLike_num()));
        }

        /**
         * true hides the like overlay and false shows it.
         */
        public void isMobileShow(boolean isMobileShow) {
            if (isMobileShow) {
                likeView.setVisibility(View.GONE);
            } else {
                likeView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The gesture listener is wired once, when the holder is built. The outer
         * onGestureListener is looked up on each tap.
         */
        private void initLikeView() {
            likeView.setOnGestureListener(new LikeView.OnGestureListener() {
                @Override
                public void onSingleClick() {
                    if (onGestureListener != null)
                        onGestureListener.onSingleClick(InnerViewHolder.this, getAdapterPosition());
                }

                @Override
                public void onDoubleClick() {
                    if (onGestureListener != null)
                        onGestureListener.onDoubleClick((MediaInfo) heart.getTag(), InnerViewHolder.this, getAdapterPosition());
                }
            });
        }
    }

    // endregion=======================================================================

    // region=================================评论、点赞、分享点击事件处理===============================

    public interface LittleVideoCommentListener {
        void onClickComment(MediaInfo mediaInfo);
    }

    public interface LittleVideoLikeListener {
        void onClickLike(MediaInfo mediaInfo, InnerViewHolder holder, int position);
    }

    class ItemOnClickListener implements View.OnClickListener {
        private final LittleVideoViewHolder.InnerViewHolder holder;

        ItemOnClickListener(LittleVideoViewHolder.InnerViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // A view with no item tag yet gives null, and every branch then does nothing.
            MediaInfo mediaInfo = (MediaInfo) v.getTag();
            if (v.getId() == R.id.ic_comment && mediaInfo != null) {
                if (mCommentListener != null) {
                    mCommentListener.onClickComment(mediaInfo);
                }
            } else if (v.getId() == R.id.ic_share && mediaInfo != null) {
                if (mShareCallback != null) {
                    mShareCallback.onShare(mediaInfo);
                }
            } else if (v.getId() == R.id.ic_like && mediaInfo != null) {
                if(mLikeListener != null){
                    // Passes the holder so the receiver can call updateLike on it after toggling.
                    mLikeListener.onClickLike(mediaInfo, holder, holder.getAdapterPosition());
                }
            }
        }
    }


    public void setCommentListener(LittleVideoCommentListener commentListener) {
        this.mCommentListener = commentListener;
    }

    public void setHeartListener(LittleVideoLikeListener heartListener) {
        this.mLikeListener = heartListener;
    }

    public void setShareListener(ShareCallback shareListener) {
        this.mShareCallback = shareListener;
    }

    // endregion============================================================
}
