/*
 * Shows one channel's videos in a pull-to-refresh RecyclerView backed by a FeedPresenter, whose
 * list feeds a MultiAdapter wrapped in a LoadMoreAdapter. The Channel arrives in the arguments;
 * onActivityCreated builds the presenter and binds its list, after which the presenter drives the
 * UI through notifyDataChanged, notifyItemChange and showError. A single PlayerModel plays inline;
 * it runs only while the fragment is resumed, user-visible, visible and not hidden, and is
 * released when its row leaves the window or the view is destroyed. Attach callbacks report video
 * impressions and request the ad that follows a video.
 */
package com.aldatia.ppy.ui.yilan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.report.YLReport;
import com.yilan.sdk.ui.ad.core.feed.FeedAdViewHolder;
import com.yilan.sdk.ui.ad.entity.AdEntity;
import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.ui.feed.FeedContract;
import com.yilan.sdk.ui.feed.FeedPresenter;
import com.yilan.sdk.ui.feed.InnerViewHolder;
import com.yilan.sdk.ui.feed.PlayerModel;
import com.yilan.sdk.ui.littlevideo.LittleVideoFragment;
import com.yilan.sdk.uibase.ui.BaseFragment;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreView;
import com.yilan.sdk.uibase.ui.adapter.MultiAdapter;
import com.yilan.sdk.uibase.ui.web.WebActivity;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.aldatia.ppy.R;

public class FeedFragment extends BaseFragment implements FeedContract.View, MultiAdapter.OnViewWindowListener {

    private static final String BUNDLE_CATEGORY = "category";

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingView mLoadingView;
    private LinearLayoutManager mManager;

    private LoadMoreView mLoadMoreView;
    private LoadMoreAdapter mLoadMoreAdapter;
    private MultiAdapter mAdapter;
    /**
     * Kept across view recreation; only created when still null.
     */
    private MyMediaViewHolder mMediaViewHolder;

    private FeedContract.Presenter mPresenter;
    private Context mContext;

    /**
     * At most one inline player; play1 releases the old one before making a new one.
     */
    private PlayerModel mPlayerModel;

    private Handler mHandler;

    private boolean isResume;
    /**
     * Starts true so a fragment that never receives a visibility hint still counts as visible.
     */
    private boolean isVisibleToUser = true;
    private boolean mIsHidden;
    private String mChannelId;

    public static FeedFragment newInstance(Channel category) {
        FeedFragment fragment = new FeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Every visibility change re-checks all four conditions of isPageShow, not just this flag.
        if (!isPageShow()) {
            pausePlayer();
        } else {
            resumePlayer();
        }
        // mManager is null before onActivityCreated, so impressions are skipped until the list is
        // set up.
        if (isVisibleToUser && mManager != null) {
            //视频show
            int first = mManager.findFirstVisibleItemPosition();
            int last = mManager.findLastVisibleItemPosition();
            // With no items both positions are -1, so the range check skips reporting; otherwise
            // each MediaInfo in first..last is reported.
            if (first >= 0 && last >= 0 && first <= last) {
                for (int i = first; i <= last; i++) {
                    if (mPresenter.getList().get(i) instanceof MediaInfo) {
                        MediaInfo mediaInfo = (MediaInfo) mPresenter.getList().get(i);
                        YLReport.instance().reportVideoShow(mediaInfo);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_feed, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.rv_video);
        mLoadingView = view.findViewById(R.id.loading_view);
        mLoadingView.dismiss();
        mAdapter = new MultiAdapter();
        // Reused if it survived a previous view, so the play listener set in initListeners goes
        // onto the same holder.
        if (mMediaViewHolder == null) {
            mMediaViewHolder = new MyMediaViewHolder();
        }
        mAdapter.register(mMediaViewHolder);
        mAdapter.register(new FeedAdViewHolder());
        mLoadMoreView = new LoadMoreView(mContext);
        mLoadMoreAdapter = new LoadMoreAdapter(mAdapter, mLoadMoreView);
        mLoadMoreAdapter.setPreLoadNum(2); //预加载数量
        initListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Channel category = (Channel) bundle.getSerializable(BUNDLE_CATEGORY);
            if (category != null) {
                mChannelId = category.getId();
                // The context from onAttach is cast to Activity, so the fragment must be attached
                // to an Activity.
                mPresenter = new FeedPresenter((Activity) mContext, this, category);
                mPresenter.onCreate();
                mManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(mManager);
                // The adapter works on the presenter's own list, so presenter updates appear once
                // a notify call runs.
                mAdapter.set(mPresenter.getList());//设置数据
                mRecyclerView.setAdapter(mLoadMoreAdapter);
            }
        }
    }

    public static void jump(Context context, MediaInfo mediaInfo) {
        // A configured click handler that returns true consumes the click and nothing else opens.
        if (FeedConfig.getInstance().onClick(context, mediaInfo)){
            return;
        }

        // Player style 4 opens the video's H5 page in a WebActivity; every other style opens
        // VideoActivity.
        if (FeedConfig.getInstance().getPlayerStyle() != 4) {
            VideoActivity.start(context, mediaInfo);
        } else {
            WebActivity.start(context, mediaInfo.getH5_url(), mediaInfo.getTitle());
        }
    }

    private void initListeners() {
        mAdapter.setViewWindowListener(this);
        mMediaViewHolder.setOnPlayerListener(new MyMediaViewHolder.PlayerOnClickListener() {
            @Override
            public void play(MyInnerViewHolder viewHolder) {
                // Style 1 plays inside the row through play1; other styles open a separate screen
                // through jump.
                if (FeedConfig.getInstance().getPlayerStyle() == 1) {
                    play1(viewHolder);
                } else {
                    FeedFragment.jump(mContext, viewHolder.mMediaInfo);
                }
            }
        });
        // 下拉刷新界面
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadData(false, true);
            }
        });
        // 加载更多界面
        mLoadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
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
        // 加载更多
        mLoadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadData(false, false);
            }

            @Override
            public boolean hasMoreData() {
                return mPresenter.hasMoreData();
            }

            @Override
            public boolean noData() {
                return mPresenter.getList() == null || mPresenter.getList().size() <= 0;
            }

            @Override
            public void load(int state) {
                // 加载更多界面，根据不同状态显示不同的界面
                switch (state) {
                    // 1 shows the loading footer, 2 the no-data footer, 3 hides it; other states
                    // change nothing.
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
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The adapter position is used directly as an index into the presenter's list.
                Object data = mPresenter.getList().get(position);
                if(data instanceof MediaInfo) {
                    MediaInfo infoData = (MediaInfo) data;
                    FeedConfig.jump(mContext, infoData);
                }
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // Skips calls that arrive before onCreateView has built the loader and adapters.
        if (mLoadingView != null && mLoadMoreAdapter != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mLoadingView.dismiss();
            mRefreshLayout.setRefreshing(false);

            // The refresh is posted to the main-thread handler so it runs after the current
            // callback returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void notifyItemChange(final int position) {
        if (mRecyclerView == null || mRecyclerView == null) return;
        //布局计算中时延迟刷新
        if (!mRecyclerView.isComputingLayout()) {
            mLoadMoreAdapter.notifyItemChanged(position);
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void showError(LoadingView.Type type) {
        if (mLoadingView != null && mPresenter != null) {
            // With items already shown the list stays and only the footer shows NONET; with none
            // the list is hidden and the full-screen loader shows the error, NONET when type is
            // null.
            if (mPresenter.getList() != null && !mPresenter.getList().isEmpty()) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLoadingView.dismiss();
                mLoadMoreView.show(LoadMoreView.Type.NONET);
            } else {
                mRefreshLayout.setVisibility(View.GONE);
                mLoadingView.show(type == null ? LoadingView.Type.NONET : type);
            }
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Releasing first keeps a single player; the new one is bound to this row's player and
     * still-image layouts with no user callback.
     */
    private void play1(InnerViewHolder viewHolder) {
        if (mPlayerModel != null) {
            mPlayerModel.release();
        }
        mPlayerModel = new PlayerModel(viewHolder.mPlayerLayout, viewHolder.mStillLayout);
        mPlayerModel.play(viewHolder.mMediaInfo, (LittleVideoFragment.InnerUserCallback) null);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes isPageShow false, so later resumePlayer calls do nothing until
        // onResume.
        isResume = false;
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        resumePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player holds this view's layouts, so it is released with the view.
        releasePlayer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (hidden)
            pausePlayer();
        else
            resumePlayer();
    }

    private void pausePlayer() {
        if (mPlayerModel != null)
            mPlayerModel.pause();
    }

    private void resumePlayer() {
        if (isPageShow() && mPlayerModel != null) {
            mPlayerModel.resume();
        }
    }

    private void releasePlayer() {
        if (mPlayerModel != null) {
            mPlayerModel.release();
        }
    }

    private boolean isPageShow() {
        // All four must hold: resumed, user-visible hint, fragment visible and not hidden.
        return isResume && isVisibleToUser && isVisible() && !mIsHidden;
    }

    @Override
    public void setPresenter(FeedContract.Presenter presenter) {
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof InnerViewHolder) {
            InnerViewHolder innerViewHolder = (InnerViewHolder) holder;
            // Impressions are reported only while the page has the user-visible hint.
            if (isVisibleToUser)
                YLReport.instance().reportVideoShow(innerViewHolder.mMediaInfo);

            //预加载下一条广告
            int index = mPresenter.getList().indexOf(innerViewHolder.mMediaInfo);
            if (mPresenter.getList().size() <= index + 1) return;
            Object obj = mPresenter.getList().get(index + 1);
            if (obj != null && obj instanceof AdEntity) {
                mPresenter.requestFeedAd((AdEntity) obj);
            }
        }

        // Attaching an ad row asks the presenter for more feed ads.
        if (holder instanceof FeedAdViewHolder.InnerViewHolder) {
            mPresenter.requestFeedAd(false);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof InnerViewHolder) {
            if (mPlayerModel != null) {
                InnerViewHolder innerViewHolder = (InnerViewHolder) holder;
                // Only the row currently playing releases the player; detaching other rows leaves
                // playback running.
                if (mPlayerModel.checkPlaying(innerViewHolder.mMediaInfo.getVideo_id())) {
                    mPlayerModel.release();
                }
            }
        }
    }

    public boolean canBack() {
        // With no player the back action is allowed.
        return mPlayerModel == null ? true : mPlayerModel.canBack();
    }
}
