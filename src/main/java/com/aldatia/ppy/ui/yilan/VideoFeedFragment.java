/*
 * Shows a scrolling list of related media with inline playback, backed by a presenter that loads
 * the data and calls back into this fragment. A MultiAdapter holding media-detail and ad rows is
 * wrapped by a LoadMoreAdapter, so all change notifications go to the wrapper. One PlayerModel
 * exists at a time. It is replaced when another row is played, released when its row leaves the
 * window, paused and resumed with the fragment, and released on destroy. onCreateView must set
 * mView before onActivityCreated builds the list and listeners from it.
 */
package com.aldatia.ppy.ui.yilan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.report.YLReport;
import com.yilan.sdk.ui.ad.core.relate.RelateAdViewHolder2;
import com.yilan.sdk.ui.video.VideoPlayerContract;
import com.yilan.sdk.ui.video.feedsytle.InnerFeedViewHolder;
import com.yilan.sdk.ui.video.feedsytle.MediaDetailViewHolder;
import com.yilan.sdk.ui.video.feedsytle.PlayerModel;
import com.yilan.sdk.ui.video.feedsytle.VideoFeedPresenter;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreView;
import com.yilan.sdk.uibase.ui.adapter.MultiAdapter;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.yilan.sdk.uibase.ui.widget.TryCatchLinearLayoutManager;
import com.aldatia.ppy.R;

public class VideoFeedFragment extends BaseVideoFragment implements MultiAdapter.OnItemClickListener {
    private View mView;
    private RecyclerView mRecyclerView;
    private TryCatchLinearLayoutManager mLinearLayoutManager;
    private MultiAdapter mRawAdapter;
    private LoadMoreView mLoadMoreView;
    private LoadMoreAdapter mLoadMoreAdapter;

    /**
     * The current player; after release it stays assigned, so canBack and the lifecycle calls
     * still reach it.
     */
    protected PlayerModel mPlayerModel;

    public static VideoFeedFragment newInstance() {
        return new VideoFeedFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.yl_fragment_video2_dy, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initListeners();

        // The first load passes true, true, while every load-more request passes false, false.
        mPresenter.requestData(true, true);
    }

    @Override
    protected VideoPlayerContract.Presenter getPresenter() {
        return new VideoFeedPresenter(getContext(), this);
    }

    @Override
    protected void onNewIntent(MediaInfo mediaInfo) {
        // A new item is ignored if the presenter has not been created yet.
        if (mPresenter != null) {
            mPresenter.setMediaInfo(mediaInfo);
            mPresenter.requestData(true, true);
        }
    }

    @Override
    protected boolean canBack() {
        // Back is allowed when no player exists, or when the player agrees.
        return mPlayerModel == null || mPlayerModel.canBack();
    }


    private void initViews() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.ui_recycler);
        mLinearLayoutManager = new TryCatchLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRawAdapter = new MultiAdapter();
        mRawAdapter.register(new MediaDetailViewHolder());
        mRawAdapter.register(new RelateAdViewHolder2());
        // The adapter is filled from the presenter's relation list, which is also what the
        // load-more noData check reads.
        mRawAdapter.set(mPresenter.getRelationList());
        mLoadMoreView = new LoadMoreView(getContext());
        mLoadMoreAdapter = new LoadMoreAdapter(mRawAdapter, mLoadMoreView);
        // initListeners must run after this, because it attaches to mRawAdapter, mLoadMoreView and
        // mLoadMoreAdapter created here.
        mLoadMoreAdapter.setPreLoadNum(2);
        mRecyclerView.setAdapter(mLoadMoreAdapter);
    }

    private void initListeners() {
        mRawAdapter.setOnItemClickListener(this);
        mView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A show report is sent every time a feed row attaches, so a row scrolled off and
                // back is reported again.
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder instanceof InnerFeedViewHolder) {
                    YLReport.instance().reportVideoShow(((InnerFeedViewHolder) holder).mMediaInfo);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                if (holder instanceof InnerFeedViewHolder && mPlayerModel != null) {
                    InnerFeedViewHolder fh = ((InnerFeedViewHolder) holder);
                    // Only the row whose video is the one playing releases the player; other rows
                    // leaving the window do not affect playback.
                    if (mPlayerModel.checkPlaying(fh.mMediaInfo.getVideo_id())) {
                        mPlayerModel.release();
                    }
                }
            }
        });
        mLoadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
                // Tapping the footer shows the loading state first, then requests the next page.
                mLoadMoreView.show(LoadMoreView.Type.LOADING);
                mPresenter.requestData(false, false);
            }
        });

        // 加载更多回调
        mLoadMoreAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.requestData(false, false);
            }

            @Override
            public boolean hasMoreData() {
                return mPresenter.hasMoreData();
            }

            @Override
            public boolean noData() {
                return mPresenter.getRelationList() == null || mPresenter.getRelationList().size() <= 0;
            }

            @Override
            public void load(int type) {
                // Type 1 shows loading, 2 shows no data, 3 hides the footer, and any other value
                // is ignored.
                switch (type) {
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
    }


    @Override
    public void updateCpViews(MediaInfo data) {
        // After a refresh the first row starts playing; play(0) posts so the holder lookup runs
        // after this notification has been laid out.
        mLoadMoreAdapter.notifyDataSetChanged();
        play(0);
    }

    @Override
    public void notifyDataSetChanged() {
        // RecyclerView throws if its adapter is notified while it is computing a layout, so in
        // that case the notification is posted to run later on the view's queue.
        if (!mRecyclerView.isComputingLayout()) {
            mLoadMoreAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void notifyItemChange(final int position) {
        if (!mRecyclerView.isComputingLayout()) {
            // Reports one row inserted at position, not a change, with the same deferral during
            // layout as above.
            mLoadMoreAdapter.notifyItemInserted(position);
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAdapter.notifyItemInserted(position);
                }
            });
        }
    }

    @Override
    public void notifyItemChange(final int position, final int count) {
        if (!mRecyclerView.isComputingLayout()) {
            // Reports count rows inserted starting at position, for example position 10 and count
            // 5 covering rows 10 to 14.
            mLoadMoreAdapter.notifyItemRangeInserted(position, count);
        } else {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreAdapter.notifyItemRangeInserted(position, count);
                }
            });
        }
    }

    @Override
    public void showError(LoadingView.Type type) {
    }

    @Override
    public ViewGroup getBannerView() {
        return (ViewGroup) mView.findViewById(R.id.ui_banner);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only feed rows play; clicks on ad rows do nothing.
        if (holder instanceof InnerFeedViewHolder) {
            play((InnerFeedViewHolder) holder, position);
        }
    }

    private void play(final int position) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // If the row at this position is not bound or is not a feed row, nothing plays.
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof InnerFeedViewHolder) {
                    InnerFeedViewHolder fh = (InnerFeedViewHolder) holder;
                    play(fh, position);
                }
            }
        });
    }

    private void play(InnerFeedViewHolder innerHolder, int position) {
        // The previous player is released before a new one is made, so at most one plays at a
        // time.
        if (mPlayerModel != null) {
            mPlayerModel.release();
        }

        // Row 0 plays in the holder's H layouts; every other row uses the regular player and
        // provider layouts.
        if (position == 0) {
            mPlayerModel = new PlayerModel(innerHolder.mPlayerLayoutH, innerHolder.mCpLayoutH);
        } else {
            mPlayerModel = new PlayerModel(innerHolder.mPlayerLayout, innerHolder.mCpLayout);
        }
        mPlayerModel.play(innerHolder.mMediaInfo, mUserCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerModel != null) {
            mPlayerModel.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerModel != null) {
            mPlayerModel.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerModel != null) {
            mPlayerModel.release();
        }
        // The player is released before the presenter is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
