/*
 * Shows a vertically paged feed of short videos and ads, starting playback for whichever item is
 * fully on screen once a swipe settles. A RecyclerView with a PagerSnapHelper shows a MultiAdapter
 * wrapped in a LoadMoreAdapter footer. Loading, liking and preloading go to a LittleVideoPresenter
 * created in onActivityCreated, which reports back through the notify, showError and play methods.
 * Only one PlayerModel is kept: play releases it and builds a new one over the target holder.
 * Every pause and resume decision goes through isPageShow.
 */
package com.aldatia.ppy.ui.yilan.ks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yilan.sdk.common.util.FSScreen;
import com.yilan.sdk.common.util.ToastUtil;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.PlayerView;
import com.yilan.sdk.player.UserCallback;
import com.yilan.sdk.player.entity.PlayData;
import com.yilan.sdk.ui.ad.core.littlevideo.LittleVideoAdViewHolder;
import com.yilan.sdk.ui.comment.CommentManagerHelper;
import com.yilan.sdk.ui.comment.CommentUtil;
import com.yilan.sdk.ui.comment.FragmentUtil;
import com.yilan.sdk.ui.comment.list.CommentFragment;
import com.yilan.sdk.ui.configs.ShareCallback;
import com.yilan.sdk.ui.littlevideo.LittleVideoContract;
import com.yilan.sdk.uibase.ui.BaseFragment;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.yilan.sdk.uibase.ui.adapter.LoadMoreView;
import com.yilan.sdk.uibase.ui.adapter.MultiAdapter;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.yilan.sdk.user.YLUser;
import com.aldatia.ppy.R;

import java.util.ArrayList;

public class LittleVideoFragment extends BaseFragment implements LittleVideoContract.View,
        MultiAdapter.OnViewWindowListener {

    private static final String TAG = LittleVideoFragment.class.getSimpleName();
    /**
     * Stores the list under the "list" key, which onActivityCreated reads back and hands to the
     * presenter as the starting feed.
     */
    public static Fragment newInstance(ArrayList list) {
        LittleVideoFragment littleVideoFragment = new LittleVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        littleVideoFragment.setArguments(bundle);
        return littleVideoFragment;
    }

    /**
     * Leaves the arguments unset, so onActivityCreated skips the list hand-off and the presenter
     * starts from its own list.
     */
    public static LittleVideoFragment newInstance() {
        return new LittleVideoFragment();

    }

    private Context mContext;
    private Handler mHandler;

    private RecyclerView mRecycler;
    private MultiAdapter mAdapter;
    private LoadMoreAdapter mLoadMoreAdapter;
    private LoadingView mLoadingView;
    private LoadMoreView mLoadMoreView;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private View mCommentParent;

    private LittleVideoContract.Presenter mPresenter;
    private PlayerModel mPlayerModel;
    /**
     * Feed passed in through newInstance(list), kept after being given to the presenter in
     * onActivityCreated.
     */
    private ArrayList mOldList;
    /**
     * Adapter position of the item the player was last started for; play compares against it to
     * skip restarting the same video, and playNext uses it to check that a next item exists.
     */
    private int mCurrentPosition;
    private UserCallback mUserCallback;
    private ShareCallback mShareCallback;
    private boolean mIsHidden;
    /**
     * Starts true so a fragment that never receives a visibility hint still counts as visible in
     * isPageShow.
     */
    private boolean isVisibleToUser = true;
    /**
     * Counts the 50 ms re-attempts play makes when no view holder exists yet for the target
     * position.
     */
    private int retryCount = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building views and the presenter; onActivityCreated casts it to Activity, so
        // this fragment must be attached to an Activity context.
        mContext = context;
    }

    @Override
    public void setPresenter(LittleVideoContract.Presenter presenter) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isPageShow()) {
            pausePlayer();
        } else {
            resumePlayer();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are built here, but the presenter and adapter hookup wait until
        // onActivityCreated, so listeners that call mPresenter only work once that has run.
        View view = inflater.inflate(R.layout.yl_fragment_little_video, container, false);
        initViews(view);
        initListener();
        return view;
    }


    private void initViews(View view) {

        mCommentParent = view.findViewById(R.id.parent_comment);

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecycler = view.findViewById(R.id.rv_video);

        mLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(mLayoutManager);

        // Pager-style feed: the snap helper settles each fling on a single item, and prefetching
        // two items ahead prepares the next page's holders before the user swipes.
        mRecycler.setHasFixedSize(true);
        mLayoutManager.setItemPrefetchEnabled(true);
        mLayoutManager.setInitialPrefetchItemCount(2);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();

        pagerSnapHelper.attachToRecyclerView(mRecycler);

        mLoadingView = view.findViewById(R.id.loading_view);
        // The full-page loading view starts hidden; showError and the retry listener are what
        // bring it back.
        mLoadingView.dismiss();

        mAdapter = new MultiAdapter();

        LittleVideoViewHolder littleVideoHolder = new LittleVideoViewHolder();
        littleVideoHolder.setLayoutManager(mLayoutManager);
        littleVideoHolder.setCommentListener(new LittleVideoViewHolder.LittleVideoCommentListener() {
            @Override
            public void onClickComment(MediaInfo mediaInfo) {
                // Reveals the comment panel and puts a CommentFragment for this video's id into
                // the parent_comment container through the fragment manager.
                mCommentParent.setVisibility(View.VISIBLE);
                CommentFragment commentFragment = CommentFragment.newInstance(mediaInfo.getVideo_id());
                FragmentUtil.replace(R.id.parent_comment, getFragmentManager(), commentFragment);
            }
        });
        littleVideoHolder.setOnLikeViewListener(new LittleVideoViewHolder.OnLikeViewListener() {
            @Override
            public void onSingleClick(RecyclerView.ViewHolder holder, int mPosition) {
                // The pause/resume toggle runs only for video holders and only when
                // CommentManagerHelper.canBack allows it; a playing video is paused and gets the
                // play icon, otherwise the icon is hidden and playback resumes.
                if (holder instanceof LittleVideoViewHolder.InnerViewHolder && CommentManagerHelper.canBack(getFragmentManager())) {
                    LittleVideoViewHolder.InnerViewHolder innerHolder = ((LittleVideoViewHolder.InnerViewHolder) holder);
                    if (mPlayerModel != null && innerHolder.play != null) {
                        if (mPlayerModel.isPlaying()) {
                            innerHolder.play.setVisibility(View.VISIBLE);
                            mPlayerModel.pause();
                        } else {
                            innerHolder.play.setVisibility(View.GONE);
                            mPlayerModel.resume();
                        }
                    }
                }
            }

            @Override
            public void onDoubleClick(MediaInfo mediaInfo, LittleVideoViewHolder.InnerViewHolder holder, int mPosition) {
                // Double tap likes only for a logged-in user with a non-null item; the cast to
                // LittleVideoPresenter holds because onActivityCreated always creates that type.
                if (mediaInfo != null && YLUser.getInstance().isLogin()) {
                    ((LittleVideoPresenter) mPresenter).likeVideo(mediaInfo, mPosition, new LittleVideoModel.LikeCallBack() {
                        @Override
                        public void likeCallBack(int position, MediaInfo nMediaInfo) {
                            holder.updateLike(nMediaInfo);
                        }
                    });
                }

            }
        });

        littleVideoHolder.setHeartListener(new LittleVideoViewHolder.LittleVideoLikeListener() {
            @Override
            public void onClickLike(MediaInfo mediaInfo, LittleVideoViewHolder.InnerViewHolder holder, int mPosition) {
                // Optimistic toggle: the holder is updated at once with a flipped flag and
                // adjusted count, then again with whatever the presenter's callback returns. For
                // example, a liked video with 10 likes first shows as not liked with 9. Unlike the
                // double tap, there is no login check here.
                if (mediaInfo != null) {
                    MediaInfo nMediaInfo = new MediaInfo();
                    if (mediaInfo.isLike()) {
                        nMediaInfo.setIsLike(0);
                        nMediaInfo.setLike_num(mediaInfo.getLike_num() - 1);

                    } else {
                        nMediaInfo.setIsLike(1);
                        nMediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
                    }
                    holder.updateLike(nMediaInfo);
                    ((LittleVideoPresenter) mPresenter).likeVideo(mediaInfo, mPosition, new LittleVideoModel.LikeCallBack() {
                        @Override
                        public void likeCallBack(int position, MediaInfo nMediaInfo) {
                            holder.updateLike(nMediaInfo);
                        }
                    });
                }

            }
        });

        // Reads mShareCallback at view creation, so setShareCallBack must be called before
        // onCreateView to reach the holders.
        littleVideoHolder.setShareListener(mShareCallback);

        mAdapter.register(littleVideoHolder);

        // A second holder type lets ad entries in the same list render through the shared
        // MultiAdapter.
        mAdapter.register(new LittleVideoAdViewHolder());
        mLoadMoreView = new LoadMoreView(mContext);

        mLoadMoreAdapter = new LoadMoreAdapter(mAdapter, mLoadMoreView);
        mLoadMoreAdapter.setPreLoadNum(2);

        CommentUtil.check(mCommentParent, 1);

        // The cast requires the comment container's parent in the layout to be a RelativeLayout;
        // the panel is resized to full width and 400 dp tall, converted to pixels by
        // FSScreen.dip2px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommentParent.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = FSScreen.dip2px(400);
        mCommentParent.setLayoutParams(params);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
        // Presenter creation needs the Activity, so it happens here rather than in onCreateView;
        // mHandler is also created here, and notifyDataChanged posts through it.
        mPresenter = new LittleVideoPresenter((Activity) mContext, this);
        if (getArguments() != null) {
            Object extra = getArguments().get("list");
            if (extra != null && extra instanceof ArrayList) {
                mOldList = (ArrayList) extra;
                mPresenter.setList(mOldList);
            }
        }

        // The initial load comes first, then the presenter's list is given to the adapter, and
        // only then is the wrapping adapter attached to the RecyclerView.
        mPresenter.loadData(true, true);
        mAdapter.set(mPresenter.getList());
        mRecycler.setAdapter(mLoadMoreAdapter);
    }

    private void initListener() {
        mAdapter.setViewWindowListener(this);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false as the first argument, while the retry and refresh
                // paths pass true; the second argument is true for both, and load-more passes
                // false for both.
                mPresenter.loadData(false, true);
            }
        });

        mLoadMoreView.setClickLisener(new LoadMoreView.ClickListener() {
            @Override
            public void onClick() {
                // The footer switches to its loading state before the request, since tapping it is
                // a manual retry of load-more.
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
                // A null list counts the same as an empty one, so the footer sees a feed with no
                // items when the presenter has no list yet.
                return mPresenter.getList() == null || mPresenter.getList().size() <= 0;
            }

            @Override
            public void load(int loadStatus) {
                // Maps the footer's load status onto the LoadMoreView: 1 shows loading, 2 shows no
                // more data, 3 hides the footer, and any other value changes nothing.
                switch (loadStatus) {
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
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int mPosition) {
                if (holder instanceof LittleVideoViewHolder.InnerViewHolder && CommentManagerHelper.canBack(getFragmentManager())) {
                    LittleVideoViewHolder.InnerViewHolder innerHolder = ((LittleVideoViewHolder.InnerViewHolder) holder);
                    if (mPlayerModel != null && innerHolder.play != null) {
                        if (mPlayerModel.isPlaying()) {
                            innerHolder.play.setVisibility(View.VISIBLE);
                            mPlayerModel.pause();
                        } else {
                            innerHolder.play.setVisibility(View.GONE);
                            mPlayerModel.resume();
                        }
                    }
                }
            }
        });

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Playback starts only once scrolling stops. The lookup is posted so it runs after
                // this callback returns, and it plays the last fully visible item, or receives -1
                // when no item is fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            int position = mLayoutManager.findLastCompletelyVisibleItemPosition();
                            mPresenter.playVideo(position);

                        }
                    });
                }
            }
        });
    }

    @Override
    public void notifyDataChanged() {
        // The null check skips the update when no view exists; the spinner stops at once, but the
        // dataset refresh is posted through mHandler.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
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
        if (mRecycler != null) {
            // Adapter notifications are not allowed while the RecyclerView is computing layout, so
            // in that case the same work is posted to run afterwards.
            if (!mRecycler.isComputingLayout()) {
                // Marks everything from position to the end of the list as changed, with at least
                // one item. For example, a list of 10 at position 7 gives 3 items (7 to 9), and
                // position 10 gives 0, raised to 1.
                int itemCount = mPresenter.getList().size() - position ;
                if (itemCount < 1) {
                    itemCount = 1;
                }
                mLoadMoreAdapter.notifyItemRangeChanged(position , itemCount);
            } else {
                mRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        int itemCount = mPresenter.getList().size() - position;
                        if (itemCount < 1) {
                            itemCount = 1;
                        }
                        mLoadMoreAdapter.notifyItemRangeChanged(position, itemCount);
                    }
                });
            }
        }
    }

    @Override
    public void notifyItemInsert(final int position) {
        if (mRecycler != null) {
            if (!mRecycler.isComputingLayout()) {
                mLoadMoreAdapter.notifyItemInserted(position);
            } else {
                mRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMoreAdapter.notifyItemInserted(position);
                    }
                });
            }
        }
    }

    @Override
    public void showError(LoadingView.Type type) {
        if (mLoadingView != null) {
            // The RecyclerView is made visible first; it is hidden again only when the full-page
            // error is shown with a type other than DISMISS.
            mRecycler.setVisibility(View.VISIBLE);
            mRefreshLayout.setRefreshing(false);
            if (type == null) {
                type = LoadingView.Type.NONET;
            }
            //如果已经有了数据，这时候刷新数据失败则不给出无网络页面
            if (!mPresenter.getList().isEmpty() && LoadingView.Type.NONET == type) {
                mLoadMoreView.show(LoadMoreView.Type.NONET);
            } else {
                mLoadingView.show(type);
                if (!LoadingView.Type.DISMISS.equals(type)) {
                    mRecycler.setVisibility(View.GONE);
                }
            }
            if (LoadingView.Type.NONET == type) {
                ToastUtil.show(mContext, R.string.yl_ub_fail_data);
            }
        }
    }

    @Override
    public void play(final int position) {
        // Returns when the page is not shown or the position is -1, the value RecyclerView returns
        // when no item is fully visible.
        if (!isPageShow() || position == -1) return;

        // Skips a restart when the same position is requested and the player's last item is the
        // very same MediaInfo object, compared by reference.
        if (mCurrentPosition == position
                && mPresenter.getList().size() > mCurrentPosition) {
            Object object = mPresenter.getList().get(mCurrentPosition);
            if (object instanceof MediaInfo) {
                if (mPlayerModel != null && mPlayerModel.getmLastMediaInfo() == object) {
                    return;
                }
            }
        }

        mCurrentPosition = position;
        // The previous player is released at once, but the new one is built 50 ms later, giving
        // the layout time to produce the holder for the position.
        releasePlayer();
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Position 0 is re-resolved to the last fully visible item, because resumePlayer
                // calls play(0) without knowing which item is on screen.
                if (mCurrentPosition == 0) {
                    RecyclerView.LayoutManager layoutManager = mRecycler.getLayoutManager();
                    if (layoutManager != null) {
                        mCurrentPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    }
                }

                RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(mCurrentPosition);
                if (holder == null) {
                    // Falls back to a layout-position lookup when the adapter-position lookup
                    // finds nothing, for example while adapter updates are still pending.
                    holder = mRecycler.findViewHolderForPosition(mCurrentPosition);
                }

                if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
                    LittleVideoViewHolder.InnerViewHolder innerHolder = (LittleVideoViewHolder.InnerViewHolder) holder;
                    MediaInfo mediaInfo = innerHolder.mediaInfo;
                    // A fresh PlayerModel is built over this holder's player and still layouts;
                    // its user callback is tied to this holder.
                    mPlayerModel = new PlayerModel(innerHolder.playerLayout, innerHolder.stillLayout);

                    final RecyclerView.ViewHolder finalViewHolder = holder;
                    mPlayerModel.setOnMobileListener(new PlayerView.OnMobileListener() {
                        @Override
                        public void isMobileShow(boolean isShow) {
                            ((LittleVideoViewHolder.InnerViewHolder) finalViewHolder).isMobileShow(isShow);
                        }
                    });

                    mPlayerModel.play(mediaInfo, new InnerUserCallback(innerHolder));
                    retryCount = 0;
                } else {
                    // the view holder may not be laid out yet, so retry a few times
                    if (holder == null) {
                        // Each retry goes back through play(), which schedules another 50 ms wait,
                        // so five retries wait about 250 ms more. retryCount goes back to 0 after
                        // a player has been started or the retries are used up.
                        if (retryCount < 5) {
                            retryCount++;
                            play(mCurrentPosition);
                        } else {
                            retryCount = 0;
                        }
                    }
                }
            }
        }, 50);

        // Preloading the next item runs right away, not after the 50 ms delay, and is requested
        // even when a later retry gives up.
        mPresenter.preload(position + 1);
    }

    private void pausePlayer() {
        if (mPlayerModel != null) {
            mPlayerModel.pause();

        }
    }

    private void resumePlayer() {

        if (!isPageShow()) {
            return;
        }

        if (mPlayerModel != null) {
            mPlayerModel.resume();
        } else {
            // With no player yet, the visible item is started through play(0).
            play(0);
        }
    }

    private void releasePlayer() {
        if (mPlayerModel != null) {
            mPlayerModel.release();
        }
    }

    private boolean isPageShow() {
        // Playback is allowed only when the fragment is resumed, has a true visibility hint, is
        // visible, and has not been hidden through onHiddenChanged.
        return isResume && isVisibleToUser && isVisible() && !mIsHidden;
    }

    private boolean isResume;

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        if (holder instanceof LittleVideoViewHolder.InnerViewHolder) {
            // Relies on the holder having stored its MediaInfo as the heart view's tag; the
            // presenter's check result then refreshes the like state each time an item scrolls
            // into view.
            MediaInfo mediaInfo = (MediaInfo) ((LittleVideoViewHolder.InnerViewHolder) holder).heart.getTag();

            ((LittleVideoPresenter) mPresenter).checkLike(mediaInfo, holder.getAdapterPosition(), new LittleVideoModel.LikeCallBack() {
                @Override
                public void likeCallBack(int position, MediaInfo mediaInfo) {
                    ((LittleVideoViewHolder.InnerViewHolder) holder).updateLike(mediaInfo);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onPause() {
        super.onPause();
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
        // The player is released and dropped, so after the view is recreated resumePlayer builds a
        // new one through play(0) instead of resuming a stale one.
        releasePlayer();
        mPlayerModel = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (hidden) {
            pausePlayer();
        } else {
            resumePlayer();
        }
    }

    public void refresh() {
        // Does nothing before onActivityCreated has created the presenter or before the view
        // exists; otherwise it shows the spinner and reloads with the same arguments as the retry
        // listener.
        if (mPresenter != null && mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
            mPresenter.loadData(true, true);
        }
    }

    public void playNext() {
        // Acts only when an item after mCurrentPosition exists in the presenter's list.
        if (mLayoutManager != null && mPresenter != null &&
                mCurrentPosition + 1 < mPresenter.getList().size()) {

            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            View view = mLayoutManager.findViewByPosition(firstVisibleItemPosition);
            if (view != null) {
                int bottom = view.getBottom();
                // Scrolling by the first visible view's bottom edge brings the next item to the
                // top. For example, a view at top 0 and bottom 1920 scrolls 1920 px, and a view
                // already scrolled to top -300 scrolls 1620 px. When scrolling stops, the scroll
                // listener plays the new item.
                mRecycler.smoothScrollBy(0, bottom, new AccelerateDecelerateInterpolator());
            }
        }
    }

    public LittleVideoFragment setUserCallBack(UserCallback callBack) {
        this.mUserCallback = callBack;
        return this;
    }

    public LittleVideoFragment setShareCallBack(ShareCallback mShareCallback) {
        this.mShareCallback = mShareCallback;
        return this;
    }

    /**
     * Tied to the holder the player was started in, so visibility changes always target that
     * item's views. The external mUserCallback is read on every event, so it can be set at any
     * time.
     */
    public class InnerUserCallback implements UserCallback {

        private final LittleVideoViewHolder.InnerViewHolder holder;

        public InnerUserCallback(LittleVideoViewHolder.InnerViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean event(int eventCode, PlayData playData, int position) {

            boolean intercept = false;
            if (mUserCallback != null) {
                intercept = mUserCallback.event(eventCode, playData, position);
            }
            // A true result from the external callback stops all local handling here.
            if (intercept) return true;

            // Code 1 pauses when the page is not shown, 2 hides the play icon, 6 shows the still
            // layout and replays, 9 hides the still layout, and 11 hides it only when getWhat
            // returns 3. Any event that reaches this switch returns false.
            switch (eventCode) {
                case 1:
                    if (!isPageShow()) {
                        pausePlayer();
                    }
                    break;
                case 2:
                    holder.play.setVisibility(View.GONE);
                    break;
                case 6:
                    if (mPlayerModel != null) {
                        holder.stillLayout.setVisibility(View.VISIBLE);
                        mPlayerModel.replay();
                    }
                    break;
                case 9:
                    holder.stillLayout.setVisibility(View.GONE);
                    break;
                case 11:
                    if (3 == playData.getWhat()) {
                        holder.stillLayout.setVisibility(View.GONE);
                    }
                    break;
                default:

                    break;
            }

            return intercept;
        }

    }


}
