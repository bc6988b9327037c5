/*
 * Shows one topic passed in the intent under "topic": the author's profile row, a header view for
 * the topic, and a paged comment list. initView creates topicCommitHander, which initCommit and
 * initListener then use, so that call order in initData is required. Comments load through the
 * presenter; getCommitsResult replaces or appends adapter data depending on pageNum and mirrors
 * the comment total into the header held by TopicdetailUtils. Comment, reward, follow and share
 * actions go through shared utility singletons, and comment and reward success both reload the
 * first page.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.wx.goodview.GoodView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.CommitAdapter;
import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.present.TopicDetailPresent;
import com.aldatia.ppy.utils.AttentionUtil;
import com.aldatia.ppy.utils.CommitDialogUitl;
import com.aldatia.ppy.utils.PraiseUtils;
import com.aldatia.ppy.utils.SharePopUtil;
import com.aldatia.ppy.utils.TopicdetailUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.TopicCommitHander;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicDetailActivity extends XActivity<TopicDetailPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.ll_more)
    RelativeLayout ll_more;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.ll_lv)
    LinearLayout ll_lv;
    @BindView(R.id.ll_media)
    LinearLayout ll_media;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_lv)
    TextView tv_lv;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_attention)
    TextView tv_attention;

    @BindView(R.id.recycler_view_comments)
    public XRecyclerView recycler_view_comments;
    /**
     * Page of comments last requested, starting at 1; getCommitsResult reads it to decide between
     * replacing and appending.
     */
    private int pageNum = 1;
    TopicCommitHander topicCommitHander;

    TopicRegionResults.ObjEntity  item;

    CommitAdapter   commitAdapter;
    @Override
    public TopicDetailPresent newP() {
        return new TopicDetailPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra is needed: initView and the listeners dereference item without a null check.
        item = (TopicRegionResults.ObjEntity) getIntent().getSerializableExtra("topic");
        initView();
        initCommit();
        initListener();
    }

    private void initView(){
        nick.setText(item.getMemberName());
        ILFactory.getLoader().loadCircleNorm(item.getMemberAvatar(), avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // Sex 2 shows the women icon with ll_sex selected, as in the topic rows. Any other value shows the men icon.
        if (item.getSex() != 2){
            iv_sex.setImageResource(R.drawable.icon_men);
            ll_sex.setSelected(false);
            tv_age.setText(""+item.getAge());
        }else{
            tv_age.setText(""+item.getAge());
            ll_sex.setSelected(true);
            iv_sex.setImageResource(R.drawable.icon_women);
        }

        tv_lv.setText("LV. "+item.getLiveVip());
        // getMedia returns a Boolean, and null counts as false; a media account hides the sex and
        // level badges and shows the media badge.
        if (item.getMedia() != null && item.getMedia()){
            ll_sex.setVisibility(View.GONE);
            ll_lv.setVisibility(View.GONE);
            ll_media.setVisibility(View.VISIBLE);
        }else{
            ll_sex.setVisibility(View.VISIBLE);
            ll_lv.setVisibility(View.VISIBLE);
            ll_media.setVisibility(View.GONE);
        }

        // An empty signature leaves tv_sign with whatever text the layout gives it.
        if (!TextUtils.isEmpty(item.getSignature())){
            tv_sign.setText(item.getSignature());
        }
        // Compares user codes ignoring case, and item's code must be non-null; on the viewer's own
        // topic the follow button is hidden.
        if (item.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode())){
            tv_attention.setVisibility(View.GONE);
        }else{
            tv_attention.setVisibility(View.VISIBLE);
            // Already followed shows the unfollow text, unselected, in black70; not followed shows
            // the follow text, selected, in the main color.
            if (AttentionUtil.getInstante().hasAttention(item.getUserCode())){
                tv_attention.setText("取消关注");
                tv_attention.setSelected(false);
                tv_attention.setTextColor(context.getResources().getColor(R.color.black70));
            }else{
                tv_attention.setText("关注");
                tv_attention.setSelected(true);
                tv_attention.setTextColor(context.getResources().getColor(R.color.main_color));
            }

        }
        // This header is reused by initCommit as the list header and by several listeners, so it
        // must exist before either runs.
        topicCommitHander = new TopicCommitHander(context,getSupportFragmentManager());
        topicCommitHander.initTopic(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @SuppressLint("CheckResult")
    private void initListener(){

        RxView.clicks(tv_comment).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            // When the dialog's callback fires, the list goes back to page 1 and reloads so the
            // new comment shows.
            CommitDialogUitl.getInstance().showCommentDialog(context,item.getId(),0,getSupportFragmentManager(),()->{
                pageNum = 1;
                getP().commentList(item.getId(),pageNum);
            });
        });

        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());

        RxView.clicks(ll_more).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
          SharePopUtil.getInstante().showPopueWindow(context,item,0,topicCommitHander.btn_forward);
        });

        RxView.clicks(tv_attention).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
             // The branch is chosen from the follow state at click time; either way success calls
             // onChange(1) on the listener of the handler held by TopicdetailUtils.
             if (AttentionUtil.getInstante().hasAttention(item.getUserCode())){
                 AttentionUtil.getInstante().menberAttentionDelete(context, ""+item.getUserCode(),tv_attention,()->{
                     TopicdetailUtils.getInstance().getTopicCommitHander().topicListListener.onChange(1);
                 });
            }else{
                 AttentionUtil.getInstante().menberAttention(context, ""+item.getUserCode(),tv_attention,()->{
                     TopicdetailUtils.getInstance().getTopicCommitHander().topicListListener.onChange(1);
                 });
            }
        });

        // Uses a two-second throttle; rewarding one's own topic is stopped with a toast before any
        // dialog opens.
        RxView.clicks(topicCommitHander.btn_message).throttleFirst(2, TimeUnit.SECONDS).subscribe(unit -> {
             if (UserInfo.getInstance().getUserCode().equalsIgnoreCase(item.getUserCode())){
                 Toast.makeText(context,"不能打赏自己",Toast.LENGTH_SHORT).show();
                 return;
             }

             // On success the count goes up by one both here and in TopicdetailUtils' item and
             // handler, for example 5 becoming 6 on both buttons, and then page 1 reloads.
             PraiseUtils.getInstance().showPriseView(context,item.getId(),getSupportFragmentManager(),()->{

                 GoodView goodView = new GoodView(context);
                 goodView.setText( "+1");
                 goodView.show(topicCommitHander.btn_message);
                 int aa = item.getPraiseGoldCount()+1;
                 item.setPraiseGoldCount(aa);
                 topicCommitHander.btn_message.setText(""+ item.getPraiseGoldCount());
                 TopicdetailUtils.getInstance().getItem().setPraiseGoldCount(aa);
                 TopicdetailUtils.getInstance().getTopicCommitHander().btn_message.setText(""+ item.getPraiseGoldCount());
                 pageNum = 1;
                 getP().commentList(item.getId(),pageNum);
             });
        });


        RxView.clicks(avatar).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {

            // Opens the author's profile with from set to 1 and the author's user code.
            Router.newIntent(context)
                    .to(UserDetailInfoActivity.class)
                    .putInt("from", 1)
                    .putString("userCode", item.getUserCode())
                    .launch();

        });
    }


    private  void initCommit(){
        commitAdapter = new CommitAdapter(context,0);
        recycler_view_comments.verticalLayoutManager(context);
        recycler_view_comments.setAdapter(commitAdapter);
        recycler_view_comments.useDefLoadMoreView();
        // The topic header is added before the first request, so it sits above the comments from
        // the start.
        recycler_view_comments.addHeaderView(topicCommitHander);
        recycler_view_comments.setRefreshEnabled(true);
        // pageNum is still 1 here, so the first result replaces the adapter data.
        getP().commentList(item.getId(),pageNum);

        recycler_view_comments.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum =1;
                getP().commentList(item.getId(),pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                // The page number from XRecyclerView becomes pageNum, so getCommitsResult appends.
                pageNum = page;
                getP().commentList(item.getId(),pageNum);
            }
        });
    }


    public  void getCommitsResult(CommitListResults results){
        // results and its obj are used without null checks; only the row list may be null.
        List<CommitListResults.ObjEntity.RowsEntity> datas = results.getObj().getRows();
        if (pageNum != 1){
            commitAdapter.addData(datas);
        }else{
            commitAdapter.setData(datas);
        }
        // An empty or null page passes pageNum as both current and total page; otherwise 1000 is
        // passed as the total. The comment counts are updated only when the page has rows.
        if (datas == null || datas.size() == 0) {
            recycler_view_comments.setPage(pageNum,pageNum);
        } else {
            recycler_view_comments.setPage(pageNum, 1000);
            topicCommitHander.tv_comment_location.setText("评论("+results.getObj().getTotal()+")");
            TopicdetailUtils.getInstance().getItem().setCommentCount(results.getObj().getTotal());
            TopicdetailUtils.getInstance().getTopicCommitHander().btn_comment.setText(""+results.getObj().getTotal());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity that reports result code 0 triggers a reload of page 1.
        if (resultCode == 0){
            pageNum = 1;
            getP().commentList(item.getId(),pageNum);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header reference is dropped once the activity is destroyed.
        topicCommitHander =null;
    }
}
