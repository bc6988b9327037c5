/*
 * User detail header: setupView inflates the layout, binds its views and gives each grid cell an
 * equal share of the screen width, and initUserInfo fills the views from one User. Follow and
 * friend state come from AttentionUtil and FriendUtil, and the follow row is hidden on the
 * signed-in user's own profile. Throttled click handlers follow or unfollow through AttentionUtil
 * and request friendship through FriendUtil.
 */
package com.aldatia.ppy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.utils.AttentionUtil;
import com.aldatia.ppy.utils.FriendUtil;
import com.aldatia.ppy.utils.TopicdetailUtils;
import com.aldatia.ppy.utils.UIHelper;
import com.aldatia.ppy.utils.UserInfo;

import java.util.concurrent.TimeUnit;

/**
 * 用户详情头布局
 */
public class UserInfoHander extends LinearLayout {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.gridLayout)
    GridLayout mGridLayout;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_article)
    TextView tv_article;
    @BindView(R.id.task_fans)
    TextView task_fans;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.tv_talk)
    TextView tv_talk;
    @BindView(R.id.tv_add_friend)
    TextView tv_add_friend;
    @BindView(R.id.tv_favor)
    TextView tv_favor;
    @BindView(R.id.ll_attention)
    LinearLayout ll_attention;

    private Context context;
    public UserInfoHander(Context context) {
        super(context);
        setupView(context);
    }

    public UserInfoHander(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public UserInfoHander(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, R.layout.view_user_detail, this);
        KnifeKit.bind(this);
        this.context = context;
        //循环设置item的大小
        int columnCount = mGridLayout.getColumnCount();
        int widthPix = UIHelper.getScreenWidthPix(context);
        for (int i = 0 ; i<mGridLayout.getChildCount();i++){
            TextView item = (TextView) mGridLayout.getChildAt(i);
            item.setWidth(widthPix/columnCount);
        }
    }
    /**
     * CheckResult is suppressed because the Disposables from the subscribe calls below are not
     * kept.
     */
    @SuppressLint("CheckResult")
    public void initUserInfo(User user){
        // The avatar loads as a circle, with an options object that carries the user_portrait
        // drawable.
        ILFactory.getLoader().loadCircleNorm(user.getAvatar(),iv_avatar,new ILoader.Options(-1, R.drawable.user_portrait));
        tv_nick_name.setText(user.getNickname());
        // An empty signature leaves tv_intro as the layout set it.
        if (!TextUtils.isEmpty(user.getSignature())){
            tv_intro.setText(user.getSignature());
        }
        // selected is true only when the user is not yet followed, the inverse of the following
        // state.
        if (AttentionUtil.getInstante().hasAttention(user.getUserCode())){
            tv_attention.setText("取消关注");
            tv_attention.setSelected(false);
            tv_attention.setTextColor(context.getResources().getColor(R.color.black70));
        } else{
            tv_attention.setText("关注");
            tv_attention.setSelected(true);
            tv_attention.setTextColor(context.getResources().getColor(R.color.main_color));
        }
        // Comparing against UserInfo's code hides the whole follow row on one's own profile;
        // getUserCode must be non-null here.
        if (user.getUserCode().equals(UserInfo.getInstance().getUserCode())){
            ll_attention.setVisibility(GONE);

        }
        // Counts are concatenated into text so setText does not treat them as resource ids.
        tv_article.setText(""+user.getVodCount());
        task_fans.setText(""+user.getFansCount());
        tv_like.setText(""+user.getPraiseCount());
        tv_favor.setText(""+user.getRewardCount());
        RxView.clicks(tv_attention)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Follow state is checked again at click time, so each tap toggles from the
                    // current state; either call gets tv_attention and a callback that calls
                    // onChange(1) on the listener of the object from
                    // TopicdetailUtils.getTopicCommitHander().
                    if (AttentionUtil.getInstante().hasAttention(user.getUserCode())){
                        AttentionUtil.getInstante().menberAttentionDelete(context,""+user.getUserCode(),tv_attention,()->{
                            TopicdetailUtils.getInstance().getTopicCommitHander().topicListListener.onChange(1);
                        });
                    } else{
                        AttentionUtil.getInstante().menberAttention(context,""+user.getUserCode(),tv_attention,()->{
                            TopicdetailUtils.getInstance().getTopicCommitHander().topicListListener.onChange(1);
                        });
                    }
                });
        // The add-friend button is hidden once FriendUtil reports an existing friendship.
        if (FriendUtil.getInstante().hasFriend(user.getUserCode())){
            tv_add_friend.setVisibility(GONE);
        }
        RxView.clicks(tv_add_friend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    FriendUtil.getInstante().addFriend(context,user.getUserCode(),0);
                });
    }
}
