/*
 * Shows one comment with its replies listed below it. The comment arrives as the serializable
 * "commit" extra and is drawn in a CommitHander header. Its topic id and comment id are sent with
 * every reply-page request to the presenter. Each refresh, load-more or posted reply sets pageNum
 * before calling topicCommentListMore, and getCommitsResult reads pageNum to decide whether to
 * replace or append rows. On back press, the result code tells the caller whether a reply was
 * posted.
 */
package com.aldatia.ppy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.CommitAdapter;
import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.present.CommitDetailPresent;
import com.aldatia.ppy.utils.CommitDialogUitl;
import com.aldatia.ppy.widget.CommitHander;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommitActivity extends XActivity<CommitDetailPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    @BindView(R.id.recycler_view_comments)
    public XRecyclerView recycler_view_comments;


    CommitAdapter commitAdapter;


    CommitListResults.ObjEntity.RowsEntity item;

    /**
     * Starts at 1. getCommitsResult treats page 1 as a fresh list and any other page as an append.
     */
    int pageNum = 1;
    /**
     * Set once a reply posts and never cleared; onBackPressed turns it into the result code.
     */
    boolean isNeadUpdate = false;
    CommitHander commitHander;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_detail;
    }

    @Override
    public CommitDetailPresent newP() {
        return new CommitDetailPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // item is read before the three setup calls because each of them uses it.
        item = (CommitListResults.ObjEntity.RowsEntity) getIntent().getSerializableExtra("commit");
        initView();
        initCommit();
        initListener();
    }

    private void initView() {
        top_title.setText("评论详情");
        commitHander = new CommitHander(context);
        commitHander.initCommit(item);

    }

    private void initListener() {
        RxView.clicks(tv_comment).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            CommitDialogUitl.getInstance().showCommentDialog(context, item.getTopicId(), item.getId(), getSupportFragmentManager(), new CommitDialogUitl.SendInterface() {
                @Override
                public void onSuccess() {
                    // After a reply posts, the list reloads from page 1 so the new reply appears
                    // in a fresh first page.
                    pageNum = 1;
                    getP().topicCommentListMore(item.getTopicId(), item.getId(), pageNum);
                    isNeadUpdate = true;
                }
            });

        });

        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            finish();
        });
    }

    private void initCommit() {

        commitAdapter = new CommitAdapter(context,1);
        recycler_view_comments.verticalLayoutManager(context);
        recycler_view_comments.setAdapter(commitAdapter);
        recycler_view_comments.useDefLoadMoreView();
        recycler_view_comments.addHeaderView(commitHander);
        recycler_view_comments.setRefreshEnabled(true);
        getP().topicCommentListMore(item.getTopicId(), item.getId(), pageNum);
        recycler_view_comments.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getP().topicCommentListMore(item.getTopicId(), item.getId(), pageNum);
            }

            @Override
            public void onLoadMore(int nextPage) {
                pageNum = nextPage;
                getP().topicCommentListMore(item.getTopicId(), item.getId(), pageNum);
            }
        });
    }

    /**
     * Example: a page 1 response with 10 rows replaces the list and sets the total to 1000 pages,
     * which keeps load-more open. A page 3 response with no rows adds nothing and sets the total
     * to 3, marking page 3 as the last. A null row list counts as empty for the page total.
     */
    public void getCommitsResult(CommitListResults commitsModel) {
        List<CommitListResults.ObjEntity.RowsEntity> data = commitsModel.getObj().getRows();
        if (pageNum != 1) {
            commitAdapter.addData(data);
        } else {
            commitAdapter.setData(data);
        }
        if (data == null || data.size() == 0) {
            recycler_view_comments.setPage(pageNum, pageNum);
        } else {
            recycler_view_comments.setPage(pageNum, 1000);
        }
    }

    public static void startToCommitActivity(Activity activity, CommitListResults.ObjEntity.RowsEntity item) {
        Intent intent = new Intent(activity, CommitActivity.class);
        intent.putExtra("commit", item);
        // Started with request code 0; the result comes from onBackPressed.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitHander = null;
    }

    @Override
    public void onBackPressed() {
        // Result 0 means a reply was posted on this screen and 1 means none was. Only this
        // back-press path sets a result; rl_back calls finish() directly.
        if (isNeadUpdate) {
            setResult(0, new Intent());
        } else {
            setResult(1, new Intent());
        }
        super.onBackPressed();
    }
}
