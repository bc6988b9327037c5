/*
 * Shows a user's profile as a list header above a paged list of that user's topics. initData reads
 * the "from" extra and, only when it is 1, the userCode extra, then asks the presenter for the
 * user info. A successful reply builds the header and sets up the list, which starts the first
 * topic load; refresh and load-more request further pages through the presenter.
 * getTopicListResult then fills the adapter and updates the list's paging. pageNum is shared by
 * the listeners and the result handler, so it decides whether a reply replaces or extends the
 * list.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TopicRegionAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.UserInfoPresent;
import com.aldatia.ppy.widget.UserInfoHander;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserDetailInfoActivity extends XActivity<UserInfoPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    TopicRegionAdapter topicRegionAdapter;

    private String userCode;

    private User user;

    private UserInfoHander userInfoHander;

    private int from;

    /**
     * Page state shared with the list callbacks; 0 means the next topic reply replaces the list
     * rather than appending to it.
     */
    private int pageNum=0;

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("用户详情");
        initListener();
        from=getIntent().getIntExtra("from",0);
        // For any other "from" value userCode stays null and is still passed to the presenter.
        if(from==1){
            userCode=getIntent().getStringExtra("userCode");
        }
        getP().getUserInfo(userCode);
    }

    public void getUserInfoResult(Resonse<User> user) {
        if(user.getCode()==0&&user.getObj()!=null){
            this.user=user.getObj();
            // The header and the topic list are set up only after a successful user reply, so
            // topics are never loaded when the user request fails.
            userInfoHander=new UserInfoHander(context);
            userInfoHander.initUserInfo(this.user);
            initUserTopicAdapter();
        }else {
            Toast.makeText(context, user.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
    private void initUserTopicAdapter() {
        topicRegionAdapter=new TopicRegionAdapter(context,getSupportFragmentManager(),4);
        recycler_view.verticalLayoutManager(context);
        recycler_view.setAdapter(topicRegionAdapter);
        recycler_view.useDefLoadMoreView();
        recycler_view.addHeaderView(userInfoHander);
        recycler_view.setRefreshEnabled(true);
        // The first load uses pageNum 0, so its reply goes through setData and not addData.
        getP().loadTopic(userCode,pageNum);
        recycler_view.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum=0;
                getP().loadTopic(userCode,pageNum);
            }

            @Override
            public void onLoadMore(int loadCounts) {
                // pageNum takes the count from the list before the reply arrives, so
                // getTopicListResult sees a non-zero page and appends.
                pageNum=loadCounts;
                getP().loadTopic(userCode,loadCounts);
            }
        });

    }
    public void getTopicListResult(TopicRegionResults topicRegionResults) {
        if(topicRegionResults.getCode() == 0) {
            List<TopicRegionResults.ObjEntity> topicList = topicRegionResults.getObj();
            if(pageNum!= 0) {
                topicRegionAdapter.addData(topicList);
            } else {
                topicRegionAdapter.setData(topicList);
            }
            // An empty page steps pageNum back and passes the same value as both current and total
            // page, leaving no further page to request; a load-more at 2 that returns nothing
            // gives setPage(1, 1).
            if(topicList == null || topicList.size() == 0){
                pageNum--;
                recycler_view.setPage(pageNum,pageNum);
            }else {
                // A page of 10 items on pageNum 0 moves it to 9, and 1000 is passed as the total
                // so that loading more stays possible.
                pageNum += (topicList.size()-1);

                recycler_view.setPage(pageNum, 1000);
            }
        } else {
            // On a non-zero code only a toast is shown; pageNum keeps whatever the refresh or
            // load-more listener set.
            getvDelegate().toastShort(topicRegionResults.getMsg());
        }
    }
    private void initListener() {
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            finish();
        });
    }

    @Override
    public UserInfoPresent newP() {
        return new UserInfoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_info;
    }
}
