/*
 * Topic detail header: setupView inflates the layout into this LinearLayout and binds its child
 * views, and initTopic then fills them from one TopicRegionResults.ObjEntity. Counts, text, tags,
 * address and time go straight into TextViews, while media is shown as a video player, an image
 * grid, or neither. Like and forward clicks are throttled and handed, with the entity, to LikeUitl
 * and SharePopUtil. The image browser and share popup cast the stored context to Activity.
 */
package com.aldatia.ppy.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.jzvd.JzvdStd;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.InnerContainerAdapter;
import com.aldatia.ppy.adapter.TopicTagAdapter;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.ui.activity.PhotoBrowseActivity;
import com.aldatia.ppy.utils.LikeUitl;
import com.aldatia.ppy.utils.SharePopUtil;
import com.aldatia.ppy.utils.TimeUtil;
import com.aldatia.ppy.utils.TopicdetailUtils;
import com.aldatia.ppy.utils.VideoPlaySizeUitls;
import com.aldatia.ppy.widget.imageview.ClickShowMoreLayout;
import com.aldatia.ppy.widget.photebrowse.PhotoBrowseInfo;
import com.aldatia.ppy.widget.photo.PhotoContents;

import java.util.concurrent.TimeUnit;

/**
 * 话题评论头布局
 */
public class TopicCommitHander extends LinearLayout {

    @BindView(R.id.item_text_field)
    public ClickShowMoreLayout item_text_field;

    @BindView(R.id.btn_like)
    public TextView btn_like;
    @BindView(R.id.btn_comment)
    public TextView btn_comment;
    @BindView(R.id.btn_forward)
    public TextView btn_forward;
    @BindView(R.id.btn_message)
    public TextView btn_message;
    @BindView(R.id.tv_comment_location)
    public TextView tv_comment_location;
    @BindView(R.id.ll_lacation)
    LinearLayout ll_lacation;
    @BindView(R.id.tv_laticon)
    TextView tv_laticon;
    @BindView(R.id.videoplayer)
    public JzvdStd videoplayer;

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.circle_image_container)
    public PhotoContents circle_image_container;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Set only by the constructor that takes a FragmentManager; the other constructors leave it
     * null.
     */
    private FragmentManager fragmentManager;

    /**
     * Kept from setupView for initTopic, which uses it for video sizing, the proxy, the adapters
     * and the Activity casts.
     */
    private Context context;
    public TopicCommitHander(Context context) {
        super(context);
        setupView(context);
    }

    public TopicCommitHander(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public TopicCommitHander(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }
    public TopicCommitHander(Context context,FragmentManager fragmentManager) {
        super(context);
        setupView(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Inflation must come before KnifeKit.bind, because binding looks up each required child by id
     * and fails if the layout is not yet attached to this view.
     */
    private void setupView(Context context) {
        inflate(context, R.layout.view_topic_commit_hander, this);
        KnifeKit.bind(this);
        this.context = context;
    }

    /**
     * CheckResult is suppressed because the Disposables returned by the two subscribe calls below
     * are not kept.
     */
    @SuppressLint("CheckResult")
    public void initTopic(TopicRegionResults.ObjEntity entity){
        int praiseCount = entity.getPraiseCount();
        String shareCount = entity.getShareCount();
        item_text_field.setText(entity.getContent());
        // LikeUitl's liked state for this entity id only drives btn_like's selected state; both
        // branches write the same count.
        if (LikeUitl.getInstance().isLike(entity.getId())){
            btn_like.setSelected(true);
            // Concatenating with an empty string passes text, since TextView.setText(int) would
            // treat the count as a string resource id.
            btn_like.setText(""+praiseCount);
        } else{
            btn_like.setSelected(false);
            btn_like.setText(""+praiseCount);
        }
        btn_forward.setText(shareCount);
        btn_message.setText(entity.getPraiseGoldCount()+"");
        //添加视频播放与图片展示
        if (!TextUtils.isEmpty(entity.getPlayUrl())){
            videoplayer.setVisibility(VISIBLE);
            //设置宽高
            VideoPlaySizeUitls.getInstance().setVideoPlaySize(context,videoplayer,entity.getRatio());
            circle_image_container.setVisibility(GONE);
            // The player gets the URL returned by the app proxy for the play URL, not the play URL
            // itself, and the cover image goes into the player's thumbnail.
            String proxyUrl = App.getProxy(context).getProxyUrl(entity.getPlayUrl());
            videoplayer.setUp(proxyUrl,"",1);
            ILFactory.getLoader().loadNetNorm(videoplayer.thumbImageView,entity.getCoverUrl(),null);
        } else{
            // Images are shown only when the list is non-null and non-empty; otherwise both media
            // views are hidden.
            if (entity.getImageList() != null && entity.getImageList().size() != 0){
                videoplayer.setVisibility(GONE);
                circle_image_container.setVisibility(VISIBLE);
                InnerContainerAdapter mInnerContainerAdapter = new InnerContainerAdapter(context, entity.getImageList());
                circle_image_container.setAdapter(mInnerContainerAdapter);
                circle_image_container.setmOnItemClickListener((view, position) -> {
                    // Tapping image p opens the photo browser with the whole list, the on-screen
                    // rectangles of the grid's images and p, but only when create returns a
                    // non-null, valid info.
                    PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(entity.getImageList(), circle_image_container.getContentViewsDrawableRects(), position);
                    if (photoBrowseInfo != null && photoBrowseInfo.isValided()) {
                        PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) context,photoBrowseInfo);
                    }
                });
            } else{
                videoplayer.setVisibility(GONE);
                circle_image_container.setVisibility(GONE);
            }
        }

        // A new horizontal layout manager and tag adapter are created on every call, and the tags
        // are handed over after the adapter is attached.
        if (entity.getTagList() != null && entity.getTagList().size() > 0){
            recycler_view.setVisibility(VISIBLE);
            //设置布局管理器
            LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view.setLayoutManager(linearLayoutManager);
            TopicTagAdapter adapter = new TopicTagAdapter(context);
            recycler_view.setAdapter(adapter);
            adapter.setmList(entity.getTagList());
        } else{
            recycler_view.setVisibility(GONE);
        }
        if(!TextUtils.isEmpty(entity.getAddress())){
            ll_lacation.setVisibility(VISIBLE);
            tv_laticon.setText(entity.getAddress());
        }else {
            ll_lacation.setVisibility(GONE);
        }
        // For example, a comment count of 12 shows as 评论(12).
        tv_comment_location.setText("评论("+entity.getCommentCount()+")");
        // The add time becomes text by concatenation and, when non-empty, is turned into a
        // relative "ago" string by TimeUtil.
        String string = entity.getAddTime()+"";
        if (!TextUtils.isEmpty(string)){
            string = TimeUtil.getTimeStampAgo(string);
        }
        tv_time.setText(string);

        // throttleFirst lets the first click through and drops further clicks for one second, so
        // rapid taps reach likeOnclick at most once per second.
        RxView.clicks(btn_like)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Both this header's like button and the btn_like of the object
                    // TopicdetailUtils returns from getTopicCommitHander are passed to
                    // likeOnclick.
                    LikeUitl.getInstance().likeOnclick(context,entity,btn_like, TopicdetailUtils.getInstance().getTopicCommitHander().btn_like);
                });
        RxView.clicks(btn_forward)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // The share popup receives btn_forward and needs the stored context to be an
                    // Activity.
                    SharePopUtil.getInstante().showPopueWindow((Activity) context,entity,1,btn_forward);
                });


    }

}
