/*
 * Base for list fragments that show paged data in an XRecyclerContentLayout through a PBasePager
 * presenter. Subclasses supply the layout manager, adapter, a type number and a parameter map, and
 * every load passes these to loadData with a page number. That page is 0 for the first load,
 * refresh and retry. The show methods then replace or append adapter data and record the page for
 * the next load-more. Errors swap in a StateView whose retry button reloads page 0.
 */
package com.aldatia.ppy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xrecyclerview.RecyclerAdapter;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.utils.NoDoubleClickUtils;
import com.aldatia.ppy.widget.StateView;

import java.util.List;
import java.util.Map;

public abstract class BasePagerFragment extends XFragment<PBasePager> {
    /**
     * Passed to setPage as the upper page limit for every list.
     */
    protected static final int MAX_PAGE = 10000;
    @BindView(R.id.contentLayout)
    public XRecyclerContentLayout contentLayout;
    StateView errorView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_pager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must be attached before the first load, because the reply writes into
        // getAdapter().
        initAdapter();
        
        getP().loadData(getType(), getMap(), 0);
    }

    /**
     * getAdapter is called here and again in each show method, so subclasses must return the same
     * instance every time. Otherwise data would go to an adapter that is not attached to the list.
     */
    private void initAdapter() {
        setLayoutManager(contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(getAdapter());
        contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The subclass hook runs before the reload so it can reset its own state for page
                // 0.
                reChildfresh();
                getP().loadData(getType(), getMap(), 0);
            }

            @Override
            public void onLoadMore(int page) {
                getP().loadData(getType(), getMap(), page);
            }
        });
        // Built only once; showError(String) builds the same view if it is reached first.
        if (errorView == null) {
            errorView = new StateView(context);
            errorView.getTv_retry().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads page 0, ignoring taps that NoDoubleClickUtils counts as double
                    // clicks.
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        getP().loadData(getType(), getMap(), 0);
                    }
                }
            });
            contentLayout.errorView(errorView);
        }
        contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        contentLayout.getRecyclerView().useDefLoadMoreView();

    }

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    public abstract RecyclerAdapter getAdapter();

    public abstract int getType();

    public abstract Map getMap();


    @Override
    public PBasePager newP() {
        return new PBasePager();
    }

    @Override
    public void showError(NetError error) {
        // A null error changes nothing. A type outside 0 to 5 keeps the previous message but still
        // shows the error view.
        if (error != null) {
            // error types as reported by NetError.getType()
            switch (error.getType()) {
                case 0:
                    errorView.setMsg("数据解析异常");
                    break;
                case 1:
                    errorView.setMsg("网络无连接");
                    break;
                case 2:
                    errorView.setMsg("身份验证异常");
                    break;
                case 3:
                    errorView.setMsg("数据为空");
                    break;
                case 4:
                    errorView.setMsg("业务异常");
                    break;
                case 5:
                    errorView.setMsg("其他异常"+error.getMessage());
                    break;
            }
            contentLayout.showError();
        }
    }

    @Override
    public void showError(String msg) {
        if (errorView == null) {
            errorView = new StateView(context);
            errorView.getTv_retry().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        getP().loadData(getType(), getMap(), 0);
                    }
                }
            });
            contentLayout.errorView(errorView);
        }
        errorView.setMsg(msg);
        if (contentLayout != null) {
            contentLayout.showError();
        }
    }

    /**
     * A page above 0 appends and otherwise the data is replaced, and an empty adapter shows the
     * empty view. The recorded page is the request page plus the received count minus one. For
     * example, page 0 with 10 items records 9, and an empty reply records the page minus one.
     */
    public void showData(int page, List data) {

        if (page > 0) {
            getAdapter().addData(data);
        } else {
            getAdapter().setData(data);
        }

        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
            return;
        }
        page = data.size() > 0 ? page + data.size() - 1 : page - 1;
        contentLayout.getRecyclerView().setPage(page, MAX_PAGE);
    }

    public void showDataPageNum(int pageNum, List data) {
        if (pageNum > 0) {
            getAdapter().addData(data);
        } else {
            getAdapter().setData(data);
        }


        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
            return;
        }
        // Advances one page only when items arrived. For example, pageNum 0 with 20 items records
        // 1, while an empty later page keeps pageNum.
        pageNum = data.size() > 0 ? pageNum + 1 : pageNum;
        if (contentLayout != null && contentLayout.getRecyclerView() != null) {
            contentLayout.getRecyclerView().setPage(pageNum, MAX_PAGE);
        }
    }

    /**
     * Pages 0 and 1 both replace the data; appending starts at 2. The page shown is recorded, so
     * loading more asks for the next one.
     */
    public void showNewDataPageNum(int pageNum, List data) {
        if (pageNum > 1) {
            getAdapter().addData(data);
        } else {
            getAdapter().setData(data);
        }


        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
            return;
        }
        if (contentLayout != null && contentLayout.getRecyclerView() != null) {
            contentLayout.getRecyclerView().setPage(pageNum, MAX_PAGE);
        }
    }

    /**
     * Unlike pull-to-refresh, this reload skips reChildfresh.
     */
    public void refresh() {
        getP().loadData(getType(), getMap(), 0);
    }

    /**
     * Empty hook for subclasses. In this class it is called only from pull-to-refresh.
     */
    public void reChildfresh() {

    }
}
