/*
 * Shows a paged list from the presenter's stakeActivity call under a fixed title, with an
 * empty-state text view in place of the list when the first page has nothing. initData sends page
 * 1 at once, wires refresh to page 1 and wires load-more to the list's page. getListResult reads
 * pageNum to decide whether the rows replace the list or are appended to it.
 */
package com.aldatia.ppy.ui.activity;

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
import com.aldatia.ppy.adapter.TreaSureAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TreasureBean;
import com.aldatia.ppy.present.TreaSureListPresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 金币夺宝活动列表
 */

public class TreaSureListAcitvity extends XActivity<TreaSureListPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    TreaSureAdapter treaSureAdapter;
    /**
     * Page last asked for. It must be set before the request so that getListResult can tell a
     * first page from a later one.
     */
    private int pageNum = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("金币夺宝");
        treaSureAdapter = new TreaSureAdapter(context);
        initListener();
        // The first request goes out before the listeners are set, and pageNum is 1, so its answer
        // replaces the rows.
        getP().stakeActivity(pageNum);
        recycler.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getP().stakeActivity(pageNum);
            }

            @Override
            public void onLoadMore(int page) {
                // Load-more sends the list's page number and records it in pageNum.
                pageNum = page;
                getP().stakeActivity(page);
            }
        });
    }

    private void initListener() {
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> TreaSureListAcitvity.this.finish());
    }

    /**
     * Rows show only for code 0 with a non-null, non-empty list. Anything else on the first page
     * shows the empty view.
     */
    public void getListResult(Resonse<List<TreasureBean>> resonse) {
        if (resonse.getCode() == 0 && resonse.getObj() != null && resonse.getObj().size() != 0) {
            tv_no_view.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // The layout manager and adapter are set on the first non-empty result.
            if (recycler.getAdapter() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler.setLayoutManager(linearLayoutManager);
                recycler.setAdapter(treaSureAdapter);
            }
            // Page 1 replaces the rows shown. Later pages are appended.
            if (pageNum == 1) {
                treaSureAdapter.setData(resonse.getObj());
            } else {
                treaSureAdapter.addData(resonse.getObj());
            }
        } else {
            // A later page that is empty or failed leaves the rows already shown in place.
            if (pageNum == 1) {
                tv_no_view.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
            if (resonse.getCode() != 0) {
                getvDelegate().toastShort(resonse.getMsg());
            }
        }
    }

    @Override
    public TreaSureListPresent newP() {
        return new TreaSureListPresent();
    }

    @Override
    public int getLayoutId() {
        // The layout must hold rl_back, top_title, tv_no_view and recycler, which the binding
        // looks up as required.
        return R.layout.activity_treasure_list;
    }
}
