/*
 * Shows a paged, pull-to-refresh list of topics for the place passed in the intent, loading
 * through the activity's presenter. initData fills the title and coordinates, builds the list and
 * sends the first request at offset 0. Refresh sends offset 0 again, and load-more sends the
 * adapter's current item count. getTopicListResult reads pageNum to choose between replacing and
 * appending rows, then tells the list whether more pages may follow.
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
import com.aldatia.ppy.present.TopicLocationPresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lists topics near one location. Title and coordinates come from the "address", "pointx" and
 * "pointy" intent extras; pages are counted from 1, each asked for by the item offset the feeds
 * send.
 */
public class TopicLocationListActivity extends XActivity<TopicLocationPresent> {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    TopicRegionAdapter topicRegionAdapter;
    /**
     * Count of pages asked for since the last refresh: 1 for the first, 2 and up after each
     * load-more. getTopicListResult reads it, so it must be set before each request goes out.
     */
    private int pageNum = 1;
    private String pointx, pointy;

    private TopicRegionResults.ObjEntity item;

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText(getIntent().getStringExtra("address"));
        pointx = getIntent().getStringExtra("pointx");
        pointy = getIntent().getStringExtra("pointy");
        initUserTopicAdapter();
        initListener();
    }

    private void initUserTopicAdapter() {
        topicRegionAdapter = new TopicRegionAdapter(context, getSupportFragmentManager(), 3);
        recycler_view.verticalLayoutManager(context);
        recycler_view.setAdapter(topicRegionAdapter);
        recycler_view.useDefLoadMoreView();
        recycler_view.setRefreshEnabled(true);
        // The first request goes out before the listener is attached, and pageNum is still 1, so
        // its answer replaces the rows.
        getP().loadLocationTopic(pointx, pointy, 0);
        recycler_view.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getP().loadLocationTopic(pointx, pointy, 0);
            }

            @Override
            public void onLoadMore(int page) {
                pageNum++;
                // The offset is the adapter's size, so after a first page of 10 rows the second
                // request asks from item 10.
                getP().loadLocationTopic(pointx, pointy, topicRegionAdapter.getItemCount());
            }
        });
    }

    public void getTopicListResult(TopicRegionResults topicRegionResults) {
        if (topicRegionResults.getCode() == 0) {
            List<TopicRegionResults.ObjEntity> objEntities = topicRegionResults.getObj();
            if (pageNum != 1) {
                topicRegionAdapter.addData(objEntities);
            } else {
                topicRegionAdapter.setData(objEntities);
            }
            if (objEntities == null || objEntities.size() == 0) {
                // Equal current and total pages tell the list this is the last page, so load-more
                // stops; a total of 1000 keeps it open after a non-empty page.
                recycler_view.setPage(pageNum, pageNum);
            } else {
                recycler_view.setPage(pageNum, 1000);
            }
        } else {
            // On a non-zero code only the message is shown, and the rows stay as they were.
            getvDelegate().toastShort(topicRegionResults.getMsg());
        }
    }


    private void initListener() {
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> TopicLocationListActivity.this.finish());
    }

    @Override
    public TopicLocationPresent newP() {
        return new TopicLocationPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_info;
    }
}
