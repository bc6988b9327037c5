/*
 * Shows the signed-in user's received likes as a paged list that supports pull-to-refresh and
 * load-more. initData wires the back button, attaches MyLikesAdapter to the XRecyclerView and asks
 * MyLikesPresent for page 1 with the user's access token. Refresh and load-more change pageNum
 * before each request, and getListResult reads that same pageNum to decide whether to replace the
 * rows or append to them. tv_no_view takes the list's place only when the first page comes back
 * empty or failed.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.MyLikesAdapter;
import com.aldatia.ppy.model.Like;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.MyLikesPresent;
import com.aldatia.ppy.utils.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的获赞
 */

public class MylikesAcitivity extends XActivity<MyLikesPresent> {


    /**
     * Shown in place of the recycler only when page 1 yields no rows.
     */
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;

    @BindView(R.id.recycler)
    XRecyclerView recycler;

    /**
     * Created in initData; its rows are replaced for page 1 and appended for every later page.
     */
    private MyLikesAdapter myLikesAdapter;


    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;

    @Override
    public void initData(Bundle savedInstanceState) {

        topTitle.setText("我的获赞");
        initListener();

        myLikesAdapter = new MyLikesAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(myLikesAdapter);
        // First load uses pageNum's starting value of 1.
        getP().topicMyprasedList(UserInfo.getInstance().getAccessToken(), pageNum);

        recycler.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getListResult replace the rows instead of appending to
                // them.
                pageNum = 1;
                getP().topicMyprasedList(UserInfo.getInstance().getAccessToken(), pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                // The cursor moves before the request so the response is matched to the page it
                // asked for; after pages 1 and 2, a load-more asks for page 3.
                pageNum++;
                getP().topicMyprasedList(UserInfo.getInstance().getAccessToken(), pageNum);
            }
        });

    }

    /**
     * Page cursor shared by the request calls and getListResult; it starts at 1.
     */
    private int pageNum = 1;

    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // calls finish once.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> finish());
    }

    public void getListResult(Resonse<List<Like>> resonse) {
        // A success needs code 0 and a non-empty list; an empty list with code 0 falls to the else
        // branch.
        if (resonse.getCode() == 0 && resonse.getObj() != null && resonse.getObj().size() != 0) {
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);

            if (pageNum == 1) {
                myLikesAdapter.setData(resonse.getObj());
            } else {
                myLikesAdapter.addData(resonse.getObj());
            }
        } else {
            // An empty or failed later page keeps the rows already loaded visible, and a failed
            // one steps the cursor back. Only a first page switches to the empty view.
            if (pageNum == 1) {
                tv_no_view.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                // An empty page with code 0 shows the empty view silently; only a non-zero code
                // also toasts the server message.
                if (resonse.getCode() != 0) {
                    getvDelegate().toastShort(resonse.getMsg());
                }
            } else if (resonse.getCode() != 0) {
                pageNum--;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylikes;
    }

    @Override
    public MyLikesPresent newP() {
        return new MyLikesPresent();
    }

}
