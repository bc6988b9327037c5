/*
 * Shows a two-column vertical staggered grid of short videos and ad items, wrapped in a
 * LoadMoreAdapter that adds a paging footer. A LittleVideoPresenter holds the item list;
 * onActivityCreated passes that list to the MultiAdapter once, and later changes reach the grid
 * only through the LittleVideoContract.View notify callbacks. Pull-to-refresh, the footer click,
 * the retry button and load-more requests all call loadData with different flags. Tapping a video
 * opens LittleVideoActivity with that video and every video after it. onCreateView must run before
 * onActivityCreated, which uses the views and adapters built there.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yilan.sdk.common.util.FSLogcat;
import com.yilan.sdk.common.util.ToastUtil;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.report.YLReport;
import com.yilan.sdk.ui.ad.core.littlevideo.KSLittleVideoAdViewHolder;
import com.yilan.sdk.ui.littlevideo.GridDividerItemDecoration;
import com.yilan.sdk.ui.littlevideo.KSLittleVideoViewHolder;
import com.yilan.sdk.ui.littlevideo.LittleVideoContract;
import com.yilan.sdk.ui.littlevideo.LittleVideoPresenter;
import com.yilan.sdk.uibase.ui.BaseFragment;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreView;
import com.yilan.sdk.uibase.ui.adapter.MultiAdapter;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.aldatia.ppy.R;

import java.util.ArrayList;
import java.util.List;

public class KSLittleVideoFragment extends BaseFragment implements LittleVideoContract.View, MultiAdapter.OnViewWindowListener {

    private static final String TAG = KSLittleVideoFragment.class.getSimpleName();

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mVideoRv;
    private LoadingView mLoadingView;
    private MultiAdapter mAdapter;
    private LoadMoreAdapter mLoadMoreAdapter;
    private LoadMoreView mLoadMoreView;
    private LittleVideoContract.Presenter mPresenter;
    private Handler mHandler;

    /**
     * Stored in onAttach; the presenter constructor casts it to Activity, so the host must be an
     * Activity.
     */
    private Context mContext;

    /**
     * Shared by the grid, the video view holder and the scroll listener.
     */
    private StaggeredGridLayoutManager layoutManager;


    public static KSLittleVideoFragment newInstance(){
        KSLittleVideoFragment fragment = new KSLittleVideoFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_little_video, container, false);

        initViews(view);
        initListener();

        return view;
    }

    private void initViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mVideoRv = view.findViewById(R.id.rv_video);
        // Items never change the RecyclerView's own size, so adapter updates skip a parent
        // re-measure.
        mVideoRv.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 屏蔽瀑布效果 当行和列的 item 高度不一致时，会出现排版空缺的情况 这里保持与高度一样 保证排版整洁
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mVideoRv.setLayoutManager(layoutManager);
        mVideoRv.addItemDecoration(new GridDividerItemDecoration(4, Color.WHITE));
        mLoadingView = view.findViewById(R.id.loading_view);
        // Hidden at start; it is shown again only by showError or the retry handler.
        mLoadingView.dismiss();
        mAdapter = new MultiAdapter();
        KSLittleVideoViewHolder ksLittleVideoViewHolder = new KSLittleVideoViewHolder();
        // The video holder gets the same layout manager the grid uses.
        ksLittleVideoViewHolder.setLayoutManager(layoutManager);
        mAdapter.register(ksLittleVideoViewHolder);
        mAdapter.register(new KSLittleVideoAdViewHolder());
        mLoadMoreView = new LoadMoreView(mContext);
        // The RecyclerView is given this wrapper, not mAdapter, so all notify calls in this class
        // go through mLoadMoreAdapter.
        mLoadMoreAdapter = new LoadMoreAdapter(mAdapter, mLoadMoreView);
        mLoadMoreAdapter.setPreLoadNum(2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A no-argument Handler binds to the current thread's looper, which here is the main
        // thread.
        mHandler = new Handler();
        mPresenter = new LittleVideoPresenter((Activity) mContext, this);
        // The first load starts before the list is handed to the adapter and the adapter attached;
        // results arrive later through notifyDataChanged or the item callbacks.
        mPresenter.loadData(true, true);
        mAdapter.set(mPresenter.getList());
        mVideoRv.setAdapter(mLoadMoreAdapter);
    }

    private void initListener() {
        mAdapter.setViewWindowListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe uses (false, true), whereas the first load, retry and refresh() use
                // (true, true).
                mPresenter.loadData(false, true);
            }
        });

        mVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clears the cached span assignments on every scroll state change; together with
                // GAP_HANDLING_NONE this lets items be placed into columns again.
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mLoadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
                // The footer shows its loading state before the next page is requested.
                mLoadMoreView.show(LoadMoreView.Type.LOADING);
                mPresenter.loadData(false, false);
            }
        });

        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                mLoadingView.show();
                mPresenter.loadData(true, true);

            }
        });

        mLoadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                FSLogcat.e(TAG, "onLoadMoreRequested");
                mPresenter.loadData(false, false);
            }

            @Override
            public boolean hasMoreData() {
                return mPresenter.hasMoreData();
            }

            @Override
            public boolean noData() {
                // A null or empty presenter list counts as no data.
                return mPresenter.getList() == null || mPresenter.getList().size() <= 0;
            }

            @Override
            public void load(int type) {
                // 1 shows the loading footer, 2 the no-data footer and 3 hides it; any other value
                // is ignored.
                switch (type){
                    case 1:
                        mLoadMoreView.show(LoadMoreView.Type.LOADING);
                        break;
                    case 2:
                        mLoadMoreView.show(LoadMoreView.Type.NODATA);
                        break;
                    case 3:
                        mLoadMoreView.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Only video holders react to taps; ad holders and the footer fall through.
                if (viewHolder instanceof KSLittleVideoViewHolder.InnerViewHolder) {
                    KSLittleVideoViewHolder.InnerViewHolder vh = (KSLittleVideoViewHolder.InnerViewHolder) viewHolder;
                    MediaInfo info = vh.mediaInfo;
                    if (info != null) {
                        // 去播放器播放
                        List list = mPresenter.getList();
                        // indexOf relies on equals; if the tapped item is no longer in the list it
                        // returns -1 and nothing opens.
                        int index = list.indexOf(info);
                        if (index != -1) {
                            ArrayList<MediaInfo> medias = new ArrayList<>();
                            // Collects from the tapped item to the end and skips entries that are
                            // not MediaInfo; e.g. with [A, X, B, C] and X not a MediaInfo, tapping
                            // A passes [A, B, C].
                            for (int i = index; i < list.size(); i++) {
                                Object o = list.get(i);
                                if (o instanceof MediaInfo) {
                                    medias.add((MediaInfo) o);
                                }
                            }
                            LittleVideoActivity.start(mContext, medias);
                        }
                    }
                }
            }
        });
    }


    /**
     * Left empty because the presenter is built in onActivityCreated.
     */
    @Override
    public void setPresenter(LittleVideoContract.Presenter presenter) {

    }

    @Override
    public void notifyDataChanged() {
        // A null refresh layout means the view has not been created, so the callback is dropped.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mLoadingView.dismiss();
            // The full refresh is posted to a later main-thread message instead of running inside
            // the caller.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void showError(LoadingView.Type type) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            if (mLoadingView != null) {
                // A null error type is treated as no network.
                type = type == null ? LoadingView.Type.NONET : type;
                // With items already on screen, a network error goes to the footer so the grid
                // stays visible; other errors, or an empty list, cover it with the loading view.
                if (!mPresenter.getList().isEmpty() && LoadingView.Type.NONET == type) {
                    mLoadMoreView.show(LoadMoreView.Type.NONET);
                } else {
                    mLoadingView.show(type);
                }
                // The failure toast appears for a network error in either branch.
                if (LoadingView.Type.NONET == type) {
                    ToastUtil.show(mContext, R.string.yl_ub_fail_data);
                }
            }
        }
    }

    @Override
    public void notifyItemChange(final int position) {
        if (mVideoRv != null) {
            // RecyclerView throws if notified while computing layout, so in that case the
            // notification is posted to run afterwards.
            if (!mVideoRv.isComputingLayout()) {
                // Marks everything from position to the end as changed, with a minimum of one;
                // e.g. size 10, position 7 gives 3 (items 7 to 9), and position 10 gives 1.
                int temp = mPresenter.getList().size() - position;
                final int count = temp < 1 ? 1 : temp;;
                mLoadMoreAdapter.notifyItemRangeChanged(position, count);
            } else {
                mVideoRv.post(new Runnable() {
                    @Override
                    public void run() {
                        int temp = mPresenter.getList().size() - position;
                        final int count = temp < 1 ? 1 : temp;;
                        mLoadMoreAdapter.notifyItemRangeChanged(position, count);
                    }
                });
            }
        }
    }

    @Override
    public void notifyItemInsert(final int position) {
        if (mVideoRv != null) {
            // Same layout guard as notifyItemChange.
            if (!mVideoRv.isComputingLayout()) {
                mLoadMoreAdapter.notifyItemInserted(position);
            } else {
                mVideoRv.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMoreAdapter.notifyItemInserted(position);
                    }
                });
            }
        }
    }

    /**
     * Left empty; playback is done in LittleVideoActivity.
     */
    @Override
    public void play(int position) {
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Sends a show report for a video holder each time the adapter reports it attached; ad
        // holders are not reported.
        if (viewHolder instanceof KSLittleVideoViewHolder.InnerViewHolder) {
            KSLittleVideoViewHolder.InnerViewHolder vh = (KSLittleVideoViewHolder.InnerViewHolder) viewHolder;
            YLReport.instance().reportVideoShow(vh.mediaInfo);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Does nothing until onActivityCreated has built the presenter. The spinner is switched on
     * here because setRefreshing(true) does not call the refresh listener.
     */
    public void refresh(){
        if (mPresenter != null) {
            mRefreshLayout.setRefreshing(true);
            mPresenter.loadData(true, true);
        }
    }
}
