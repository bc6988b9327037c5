/*
 * Binds a list of topic posts, each a TopicRegionResults.ObjEntity, to rows of the item_topic
 * layout and wires every button in the row. onBindViewHolder fills in author details, text and
 * counters, plus a video player, an image grid or neither. It then calls initListener, which
 * subscribes throttled click streams that open screens, toggle likes and follows, send rewards,
 * share or delete. The type passed at construction changes behaviour: 4 shows delete on the user's
 * own posts, hides follow and disables the avatar link, while 2 changes how tag lists are built.
 * Follow, delete and the holder's topicListListener all end in notifyDataSetChanged.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.jakewharton.rxbinding3.view.RxView;
import com.wx.goodview.GoodView;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.rxbus.TopicListListener;
import com.aldatia.ppy.ui.activity.PhotoBrowseActivity;
import com.aldatia.ppy.ui.activity.TopicDetailActivity;
import com.aldatia.ppy.ui.activity.TopicLocationListActivity;
import com.aldatia.ppy.ui.activity.UserDetailInfoActivity;
import com.aldatia.ppy.utils.AttentionUtil;
import com.aldatia.ppy.utils.LikeUitl;
import com.aldatia.ppy.utils.PraiseUtils;
import com.aldatia.ppy.utils.SharePopUtil;
import com.aldatia.ppy.utils.TimeUtil;
import com.aldatia.ppy.utils.TopicdetailUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.utils.VideoPlaySizeUitls;
import com.aldatia.ppy.widget.DefaultDialog;
import com.aldatia.ppy.widget.imageview.ClickShowMoreLayout;
import com.aldatia.ppy.widget.photebrowse.PhotoBrowseInfo;
import com.aldatia.ppy.widget.photo.PhotoContents;

import java.util.concurrent.TimeUnit;

/**
 * Lint's CheckResult warning is silenced because the Disposables returned by each subscribe call
 * in initListener are not kept.
 */
@SuppressLint("CheckResult")
public class TopicRegionAdapter extends SimpleRecAdapter<TopicRegionResults.ObjEntity, TopicRegionAdapter.ViewHolder> {


    /**
     * Passed on to PraiseUtils when the reward view is shown. Nothing else here uses it.
     */
    private FragmentManager fragmentManager;
    /**
     * Mode flag compared with 4 and 2 during binding and click handling. The two-argument
     * constructor leaves it at 0, so none of those branches apply.
     */
    private int type;

    public TopicRegionAdapter(Context context, FragmentManager fragmentManager, int type) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.type = type;
    }

    public TopicRegionAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_topic;
    }

    @Override
    public TopicRegionAdapter.ViewHolder newViewHolder(View view) {
        return new TopicRegionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicRegionAdapter.ViewHolder holder, int position) {
        final TopicRegionResults.ObjEntity item = data.get(position);
        // The tag holds the position at bind time. It is not updated if rows shift without being
        // rebound.
        holder.itemView.setTag(position);//位置
        holder.nick.setText(item.getMemberName());
        ILFactory.getLoader().loadCircleNorm(item.getMemberAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));

        // A sex value of 2 selects the women icon and marks ll_sex selected. Every other value
        // gets the men icon with ll_sex unselected. Both branches write the age, so a recycled row
        // never keeps an earlier one.
        if (item.getSex() == 2) {//女生
            holder.tv_age.setText(item.getAge() + "");
            holder.ll_sex.setSelected(true);
            holder.iv_sex.setImageResource(R.drawable.icon_women);
        } else {//男生
            holder.iv_sex.setImageResource(R.drawable.icon_men);
            holder.ll_sex.setSelected(false);
            holder.tv_age.setText(item.getAge() + "");
        }

        holder.tv_lv.setText("LV. " + item.getLiveVip());
        // getMedia returns a boxed Boolean, so the null check comes first to avoid unboxing null.
        // Only an explicit true swaps the sex and level badges for the media badge.
        if (item.getMedia()!=null&&item.getMedia()){//媒体
            holder.ll_sex.setVisibility(View.GONE);
            holder.ll_lv.setVisibility(View.GONE);
            holder.ll_media.setVisibility(View.VISIBLE);
        }else{
            holder.ll_sex.setVisibility(View.VISIBLE);
            holder.ll_lv.setVisibility(View.VISIBLE);
            holder.ll_media.setVisibility(View.GONE);
        }

        // A null or empty signature falls back to a fixed placeholder line.
        if (!TextUtils.isEmpty(item.getSignature())) {
            holder.tv_sign.setText(item.getSignature() + "");
        } else {
            holder.tv_sign.setText("这个人很懒，什么都没留下");
        }

        // Delete needs both conditions: own post and type 4. The follow button below hides on
        // either one, so the user never sees follow on their own posts and type 4 lists never show
        // it at all.
        if (item.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode()) && type == 4) {//删除
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }
        if (item.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode()) || type == 4) {//隐藏
            holder.tv_attention.setVisibility(View.GONE);
        } else {
            holder.tv_attention.setVisibility(View.VISIBLE);
            // The selected state is the inverse of the follow state. An author already followed
            // gets the unfollow text, unselected, in black70. One not followed gets the follow
            // text, selected, in main_color.
            if (AttentionUtil.getInstante().hasAttention(item.getUserCode())) {
                holder.tv_attention.setText("取消关注");
                holder.tv_attention.setSelected(false);
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.black70));
            } else {
                holder.tv_attention.setText("关注");
                holder.tv_attention.setSelected(true);
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.main_color));
            }
        }
        // This raw value is overwritten further down by the relative-time text before the row is
        // drawn.
        holder.tv_time.setText(item.getAddTime());
        holder.item_text_field.setText(data.get(position).getContent());
        holder.item_text_field.mTextView.setOpenRegionUrl(false);//取消正文链接
        int likecount = item.getPraiseCount();//点赞
        int commentCount = item.getCommentCount();
        String shareCount = item.getShareCount();
        // The highlight comes from LikeUitl's record for this post id, while the number beside it
        // comes from the item's praise count.
        if (LikeUitl.getInstance().isLike(item.getId())) {//是否被点赞过
            holder.btn_like.setSelected(true);
        } else {
            holder.btn_like.setSelected(false);
        }
        holder.btn_like.setText(likecount + "");
        holder.btn_comment.setText(commentCount + "");
        // shareCount is already a String, so it is set directly, unlike the counters around it
        // that are concatenated into text.
        holder.btn_forward.setText(shareCount);
        holder.btn_message.setText(item.getPraiseGoldCount()+"");//打赏

        // A non-empty play URL wins over images. The player is shown and sized from the item's
        // ratio, and the image grid is hidden. The player gets the URL the app proxy returns for
        // the play URL, and the cover is loaded as its thumbnail.
        if (!TextUtils.isEmpty(data.get(position).getPlayUrl())) {
            holder.videoplayer.setVisibility(View.VISIBLE);
            VideoPlaySizeUitls.getInstance().setVideoPlaySize(context, holder.videoplayer, item.getRatio());
            holder.circle_image_container.setVisibility(View.GONE);
            String proxyUrl = App.getProxy(context).getProxyUrl(data.get(position).getPlayUrl());
            holder.videoplayer.setUp(proxyUrl, "", 1);
            ILFactory.getLoader().loadNetNorm(holder.videoplayer.thumbImageView, data.get(position).getCoverUrl(), null);
        } else {
            // Without video, a non-empty image list gets a fresh InnerContainerAdapter on each
            // bind. With neither, both media views are hidden so a recycled row drops its earlier
            // media.
            if (data.get(position).getImageList() != null && data.get(position).getImageList().size() != 0) {
                holder.videoplayer.setVisibility(View.GONE);
                holder.circle_image_container.setVisibility(View.VISIBLE);
                InnerContainerAdapter mInnerAdapter = new InnerContainerAdapter(context, data.get(position).getImageList());
                holder.circle_image_container.setAdapter(mInnerAdapter);
                // A tap builds browse info from the image list, the on-screen rects of the
                // thumbnails and the tapped index. It opens the browser only when that info exists
                // and reports itself valid. The cast requires context to be an Activity.
                holder.circle_image_container.setmOnItemClickListener((view, photoIndex) -> {
                    PhotoBrowseInfo mPhotoInfo = PhotoBrowseInfo.create(data.get(position).getImageList(), holder.circle_image_container.getContentViewsDrawableRects(), photoIndex);
                    if (mPhotoInfo != null && mPhotoInfo.isValided()) {
                        PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) context, mPhotoInfo);
                    }
                });
            } else {
                holder.videoplayer.setVisibility(View.GONE);
                holder.circle_image_container.setVisibility(View.GONE);
            }
        }
        // Tags get a new horizontal LinearLayoutManager and TopicTagAdapter on every bind. Type 2
        // builds the tag adapter with the extra argument 1, and all other types use the
        // one-argument form.
        if (item.getTagList() != null && item.getTagList().size() > 0) {//标签
            holder.recycler_view.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycler_view.setLayoutManager(layoutManager);
            TopicTagAdapter adapter;
            if (type == 2) {
                adapter = new TopicTagAdapter(context, 1);
            } else {
                adapter = new TopicTagAdapter(context);
            }
            holder.recycler_view.setAdapter(adapter);
            adapter.setmList(item.getTagList());
        } else {
            holder.recycler_view.setVisibility(View.GONE);
        }

        // The address row shows only for a non-empty address; clicking it opens
        // TopicLocationListActivity.
        if (!TextUtils.isEmpty(item.getAddress())) {//地址
            holder.ll_lacation.setVisibility(View.VISIBLE);
            holder.tv_laticon.setText(item.getAddress());
        } else {
            holder.ll_lacation.setVisibility(View.GONE);
        }

        // TimeUtil rewrites the stored add time as relative text, unless the text is empty, in
        // which case it is shown as is.
        String s = item.getAddTime() + "";
        if (!TextUtils.isEmpty(s)) {
            s = TimeUtil.getTimeStampAgo(s);
        }
        holder.tv_time.setText(s);

        // Listeners are subscribed again on each bind, so their lambdas capture this row's current
        // item rather than whatever the recycled holder showed before.
        initListener(holder, item);
        // Any code holding this holder can force a full redraw through topicListListener. The
        // argument passed in is ignored.
        holder.topicListListener = i -> notifyDataSetChanged();

    }

    /**
     * Each view gets its own click stream throttled to one emission per second, so a double tap
     * within that second fires the handler once. Handlers use the item and holder captured at bind
     * time. Those that open screens cast context to Activity, so context must be an Activity.
     */
    private void initListener(ViewHolder holder, TopicRegionResults.ObjEntity item) {
        RxView.clicks(holder.btn_like).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            LikeUitl.getInstance().likeOnclick(context, item, holder.btn_like);
        });
        //查看动态详情
        RxView.clicks(holder.btn_comment).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // The item is registered with TopicdetailUtils together with this holder before the
            // detail screen opens. The same pairing comes before the user-profile launches below.
            TopicdetailUtils.getInstance().setTopicCommitHander(holder, item);
            Router.newIntent((Activity) context)
                    .to(TopicDetailActivity.class)
                    .putSerializable("topic", item)
                    .launch();
        });
        RxView.clicks(holder.btn_message).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // User codes are compared ignoring case. On a match only a short toast appears and no
            // reward view opens.
            if (UserInfo.getInstance().getUserCode().equalsIgnoreCase(item.getUserCode())) {
                Toast toast = Toast.makeText(context, "不能打赏自己", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                //打赏
                PraiseUtils.getInstance().showPriseView(context, item.getId(), fragmentManager, () -> {
                    // Reward callback: a +1 animation floats over both the comment and reward
                    // buttons. The item's comment and reward counts both rise by one, so later
                    // rebinds show the new numbers. For example, 3 comments and 5 rewards become 4
                    // and 6.
                    GoodView commitGoodView = new GoodView(context);
                    commitGoodView.setText("+1");
                    commitGoodView.show(holder.btn_comment);
                    GoodView praiseGoodView = new GoodView(context);
                    praiseGoodView.setText("+1");
                    praiseGoodView.show(holder.btn_message);
                    item.setPraiseGoldCount(item.getPraiseGoldCount() + 1);
                    item.setCommentCount(item.getCommentCount() + 1);
                    holder.btn_comment.setText(item.getCommentCount() + "");
                    holder.btn_message.setText(item.getPraiseGoldCount() + "");

                });
            }
        });

        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            //点击item
        });

        RxView.clicks(holder.avatar).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // In type 4 lists the avatar does nothing. The name below still opens the profile.
            if (type == 4) {
                return;
            }
            TopicdetailUtils.getInstance().setTopicCommitHander(holder, item);
            Router.newIntent((Activity) context)
                    .to(UserDetailInfoActivity.class)
                    .putInt("from", 1)
                    .putString("userCode", item.getUserCode())
                    .launch();
        });

        RxView.clicks(holder.nick).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            TopicdetailUtils.getInstance().setTopicCommitHander(holder, item);
            Router.newIntent((Activity) context)
                    .to(UserDetailInfoActivity.class)
                    .putInt("from", 1)
                    .putString("userCode", item.getUserCode())
                    .launch();
            // In type 4 the current Activity finishes right after the launch, so the profile takes
            // its place instead of stacking on top.
            if (type == 4) {
                ((Activity) context).finish();
            }

        });
        //关注
        RxView.clicks(holder.tv_attention).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // Follow or unfollow is chosen from AttentionUtil's current state. Both callbacks
            // redraw every row, so other posts by the same author update their buttons too.
            if (AttentionUtil.getInstante().hasAttention(item.getUserCode())) {
                AttentionUtil.getInstante().menberAttentionDelete(context, item.getUserCode() + "", holder.tv_attention, () -> {//取消关注
                    notifyDataSetChanged();
                });
            } else {
                AttentionUtil.getInstante().menberAttention(context, item.getUserCode() + "", holder.tv_attention, () -> {//关注
                    notifyDataSetChanged();
                });
            }
        });
        // The place opens the topics near it.
        RxView.clicks(holder.ll_lacation).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> Router.newIntent((Activity) context)
                .to(TopicLocationListActivity.class).putString("address", item.getAddress())
                .putString("pointx", item.getPointx()).putString("pointy", item.getPointy()).launch());
        RxView.clicks(holder.tv_delete).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            //删除动态
            showPromissDialog(item);
        });
        // The more and share entries open the same popup for this item anchored on btn_forward,
        // differing only in the third argument.
        RxView.clicks(holder.ll_more).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            SharePopUtil.getInstante().showPopueWindow((Activity) context, item, 0, holder.btn_forward);//更多
        });
        RxView.clicks(holder.btn_forward).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            SharePopUtil.getInstante().showPopueWindow((Activity) context, item, 1, holder.btn_forward);//分享
        });
    }

    //删除动态
    public void showPromissDialog(TopicRegionResults.ObjEntity obj) {
        // The positive slot only dismisses the dialog, and deletion runs from the negative slot.
        // When topicDel's callback runs, the post is removed from data with List.remove, which
        // matches by equals, and every row is redrawn.
        DefaultDialog.Builder builder2 = new DefaultDialog.Builder(context);

        builder2.setTitle("温馨提示")
                .setMessage("移除后，将无法回复，是否确认删除该动态")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    AttentionUtil.getInstante().topicDel(context, obj.getId() + "", () -> {
                        data.remove(obj);
                        notifyDataSetChanged();
                    });
                });
        builder2.create().show();
    }


    @Override
    public int getItemViewType(int position) {
        // Both view types inflate the same layout. Splitting video posts from the rest keeps
        // RecyclerView from reusing a holder across the two groups, since it reuses holders only
        // within one view type.
        if (!TextUtils.isEmpty(data.get(position).getPlayUrl())) {//播放地址不为空
            return 1;
        }
        return 2;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // When the detached row's player has currentState 3, the static Jzvd.releaseAllVideos is
        // called rather than acting on this player alone. Any exception from the check or the
        // release is swallowed, so detaching goes on.
        try {
            if (holder.videoplayer.currentState == 3) {
                Jzvd.releaseAllVideos();
            }
        } catch (Exception e) {

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.nick)
        TextView nick;
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.ll_more)
        RelativeLayout ll_more;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.ll_sex)
        LinearLayout ll_sex;
        @BindView(R.id.ll_lv)
        LinearLayout ll_lv;
        @BindView(R.id.ll_media)
        LinearLayout ll_media;
        @BindView(R.id.tv_lv)
        TextView tv_lv;
        @BindView(R.id.tv_sign)
        TextView tv_sign;
        @BindView(R.id.item_text_field)
        ClickShowMoreLayout item_text_field;
        @BindView(R.id.btn_like)
        public TextView btn_like;
        @BindView(R.id.btn_comment)
        public TextView btn_comment;
        @BindView(R.id.btn_forward)
        public TextView btn_forward;
        @BindView(R.id.btn_message)
        public TextView btn_message;
        @BindView(R.id.ll_lacation)
        LinearLayout ll_lacation;
        @BindView(R.id.tv_laticon)
        TextView tv_laticon;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.circle_image_container)
        PhotoContents circle_image_container;
        @BindView(R.id.recycler_view)
        RecyclerView recycler_view;
        @BindView(R.id.videoplayer)
        JzvdStd videoplayer;

        /**
         * Set on every bind to a listener that redraws all rows. It is null until the holder is
         * first bound.
         */
        public TopicListListener topicListListener;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);

        }

    }
}
