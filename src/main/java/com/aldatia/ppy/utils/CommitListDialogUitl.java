/*
 * Shows a bottom-sheet dialog that lists a topic's comments with paging and pull-to-refresh, plus
 * a tap-to-open box that hands off to CommitDialogUitl for writing a new comment.
 * showCommentDialog builds the dialog, and its bind callback runs initView, which wires the
 * controls and calls commentListView to attach a fresh adapter and fetch page 1. Each fetch goes
 * through commentList, and its response lands in getCommitsResult, which reads the shared pageNum
 * to decide whether to replace or append rows. The one shared instance keeps the views, adapter,
 * topic id and page between these calls, so opening a new dialog overwrites the previous one's
 * state.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.CommitAdapter;
import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.widget.commitdialog.BottomDialog;

import java.util.List;

public class CommitListDialogUitl {
    private static CommitListDialogUitl commitDialogUitl;
    private BottomDialog bottomDialog;
    private Context context;
    private CommitAdapter commitAdapter;
    /**
     * Holds the listener passed to the most recent showCommentDialog call.
     */
    public static CommitDialogUitl.SendInterface sendInterface;
    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * instance with the same view and paging fields.
     */
    public static CommitListDialogUitl getInstance(){
        if (commitDialogUitl==null){
            commitDialogUitl=new CommitListDialogUitl();
        }
        return commitDialogUitl;
    }

    public void showCommentDialog(Context context , final int topicId, final  int tagId, final  String title, final FragmentManager mFragmentManager, CommitDialogUitl.SendInterface listener){
        // Wraps the caller's listener so that a successful send also resets to page 1 and rebuilds
        // the list, which brings in the new comment.
        CommitDialogUitl.SendInterface sendInterface = () -> {
            listener.onSuccess();
            pageNum=1;
            commentListView();
        };
        this.sendInterface =listener;
        this.context=context;
        bottomDialog = BottomDialog.create(mFragmentManager)
                .setLayoutRes( R.layout.dialog_comment_list_view)
                .setViewListener(new BottomDialog.ViewListener()
                {
                    @Override
                    public void bindView(View v)
                    {
                        // Runs once the dialog's layout has been inflated, which is when initView
                        // can find its views.
                        initView(v,topicId,tagId,title,mFragmentManager,sendInterface);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("comment_list")
                .show();
    }

    private EditText mEditText;
    private TextView tv_title;
    private   XRecyclerView recycler_view_comments;
    private void initView(View view, final int topicId, final int tagId, String title, final FragmentManager mFragmentManager, final CommitDialogUitl.SendInterface sendInterface) {
        mEditText = view.findViewById(R.id.edit_text);
        tv_title = view.findViewById(R.id.tv_title);
        ImageView ivClose=view.findViewById(R.id.iv_close);
        tv_title.setText(title);
        recycler_view_comments=view.findViewById(R.id.recycler);
        // The box takes no focus and opens no keyboard; a tap opens the separate input dialog
        // instead, passing the wrapped listener so the list reloads after a send.
        mEditText.setCursorVisible(false);
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitDialogUitl.getInstance().showCommentDialog(context,topicId,tagId,mFragmentManager,sendInterface);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Topic and page must be set before commentListView, since it requests tapicId at pageNum
        // right away.
        tapicId=topicId;
        pageNum=1;
        commentListView();
    }
    private int tapicId;
    public void commentList(int topicId,int pageNum){
        Api.getService().topicCommentList(topicId,0,pageNum)
                .compose(XApi.<CommitListResults>getScheduler())
                .subscribe(new ApiSubscriber<CommitListResults>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(CommitListResults response) {
                        getCommitsResult(response);
                    }
                });
    }
    public void getCommitsResult(CommitListResults response){
        List<CommitListResults.ObjEntity.RowsEntity> topicRegionList=response.getObj().getRows();
        // Page 1 replaces the rows (first load, refresh, or after a send), and any other page
        // appends to them.
        if (pageNum!=1){
            commitAdapter.addData(topicRegionList);
        }else {
            commitAdapter.setData(topicRegionList);
        }
        // An empty page sets the last page to the current one, which stops further load-more;
        // otherwise 1000 serves as the upper bound so paging continues, and the title shows the
        // total, e.g. a total of 12 gives 评论(12).
        if (topicRegionList==null||topicRegionList.size()==0){
            recycler_view_comments.setPage(pageNum,pageNum);
        }else {
            recycler_view_comments.setPage(pageNum,1000);
            tv_title.setText("评论("+response.getObj().getTotal()+")");
        }
    }
    private void commentListView(){
        // A new adapter on each call discards earlier rows, which is how a send refreshes the
        // whole list.
        commitAdapter=new CommitAdapter(context,0);
        recycler_view_comments.verticalLayoutManager(context);
        recycler_view_comments.setAdapter(commitAdapter);
        recycler_view_comments.useDefLoadMoreView();
        recycler_view_comments.setRefreshEnabled(true);
        commentList(tapicId,pageNum);
        recycler_view_comments.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum=1;
                commentList(tapicId,pageNum);

            }

            @Override
            public void onLoadMore(int page) {
                // The recycler supplies the page number to load, and it is stored so
                // getCommitsResult appends rather than replaces.
                pageNum=page;
                commentList(tapicId,pageNum);
            }
        });
    }

    private int pageNum;

    /** A send listener told through updataCallBack. */
    public abstract static class CommitCallBack implements CommitDialogUitl.SendInterface {
        public abstract void updataCallBack();

        @Override
        public void onSuccess() {
            updataCallBack();
        }
    }
}
