/*
 * Shows a paged, pull-to-refresh list of topics for the tag whose id and name come in the intent.
 * Each request carries pageNum, which starts at 0. getTopicListResult replaces rows when pageNum
 * is 0 and appends otherwise, then rewrites pageNum from the number of rows received and passes it
 * to the list as its current page. onLoadMore copies the list's page back into pageNum before the
 * next request.
 */
package com.aldatia.ppy.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TopicRegionAdapter;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.present.TopicTagPresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicTagListActivity extends XActivity<TopicTagPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    TopicRegionAdapter topicRegionAdapter;
    private User user;
    private int tagId, pageNum = 0;

    private TopicRegionResults.ObjEntity item;

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText(getIntent().getStringExtra("tagName"));
        // A missing "tagId" extra gives 0, which is still sent, as the string "0".
        tagId = getIntent().getIntExtra("tagId", 0);
        initUserTopicAdapter();
        initListener();
    }

    private void initUserTopicAdapter() {
        topicRegionAdapter = new TopicRegionAdapter(context, getSupportFragmentManager(), 2);
        recycler_view.verticalLayoutManager(context);
        recycler_view.setAdapter(topicRegionAdapter);
        recycler_view.useDefLoadMoreView();
        recycler_view.setRefreshEnabled(true);
        // tagId + "" turns the int into the string the presenter's method takes.
        getP().loadTagTopic(tagId + "", pageNum);
        recycler_view.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                getP().loadTagTopic(tagId + "", pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                // pageNum follows the list's page, the item offset that getTopicListResult set,
                // so the answer is appended and the offset moves on from it.
                pageNum = page;
                getP().loadTagTopic(tagId + "", pageNum);
            }
        });
    }

    public void getTopicListResult(TopicRegionResults topicRegionResults) {
        if (topicRegionResults.getCode() == 0) {
            List<TopicRegionResults.ObjEntity> objEntities = topicRegionResults.getObj();
            if (pageNum != 0) {
                topicRegionAdapter.addData(objEntities);
            } else {
                topicRegionAdapter.setData(objEntities);
            }
            if (objEntities == null || objEntities.size() == 0) {
                // An empty answer lowers pageNum by one and sets it as both current and total
                // page, which ends load-more; an empty first answer leaves pageNum at -1 until
                // refresh sets it to 0.
                pageNum = pageNum - 1;
                recycler_view.setPage(pageNum, pageNum);
            } else {
                // For a non-empty answer, pageNum becomes the old value plus the rows received
                // minus one: a first answer of 10 rows gives 0 + 10 - 1 = 9. A total of 1000 keeps
                // load-more open.
                pageNum = pageNum + objEntities.size() - 1;
                recycler_view.setPage(pageNum, 1000);
            }
        } else {
            getvDelegate().toastShort(topicRegionResults.getMsg());
        }
    }


    private void initListener() {
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> TopicTagListActivity.this.finish());
    }

    @Override
    public TopicTagPresent newP() {
        return new TopicTagPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_info;
    }
}
