/*
 * Shows a video detail screen: a player on top, a related-video list with a title header, a
 * comment list and a comment-input area. The presenter from getPresenter loads the data and calls
 * back into updateCpViews, notifyDataSetChanged, notifyItemChange and showError to refresh the
 * player, header and related list. onActivityCreated must run initViews before initListeners,
 * because the listeners attach to the views found there, and only then requests data. Picking a
 * related item, or the player asking for a related clip, goes through onNewIntent, which resets
 * the presenter's media and reloads related data and comments for the new video id.
 */
package com.aldatia.ppy.ui.yilan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yilan.sdk.common.BaseApp;
import com.yilan.sdk.common.util.ToastUtil;
import com.yilan.sdk.entity.MediaInfo;
import com.yilan.sdk.player.PlayerView;
import com.yilan.sdk.player.UserCallback;
import com.yilan.sdk.player.controller.IBusiness;
import com.yilan.sdk.player.entity.PlayData;
import com.yilan.sdk.report.YLReport;
import com.yilan.sdk.ui.ad.core.relate.RelateAdViewHolder;
import com.yilan.sdk.ui.comment.CommentManager;
import com.yilan.sdk.ui.comment.CommentManagerHelper;
import com.yilan.sdk.ui.comment.CommentUtil;
import com.yilan.sdk.ui.comment.add.AddCommentFragment;
import com.yilan.sdk.ui.video.VideoPlayerContract;
import com.yilan.sdk.ui.video.normal.InnerViewHolder;
import com.yilan.sdk.ui.video.normal.MediaDetailViewHolder;
import com.yilan.sdk.ui.video.normal.VideoPresenter;
import com.yilan.sdk.uibase.ui.adapter.HeaderAndFooterAdapter;
import com.yilan.sdk.uibase.ui.adapter.MultiAdapter;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.yilan.sdk.uibase.ui.widget.TryCatchLinearLayoutManager;
import com.yilan.sdk.user.YLUser;
import com.aldatia.ppy.R;
import com.aldatia.ppy.utils.GiftTimer2Utils;

import java.util.List;

public class VideoFragment extends BaseVideoFragment implements MultiAdapter.OnItemClickListener {

    /**
     * Root inflated in onCreateView; every findViewById goes through it, so no init method may run
     * before onCreateView.
     */
    private View mView;
    private PlayerView mPlayerView;
    /**
     * Wraps the related-list MultiAdapter with a header view; every change notification goes to
     * this wrapper, not to the inner adapter.
     */
    private HeaderAndFooterAdapter mRelationHeaderAdapter;
    private RecyclerView mRecyclerViewRelation;
    private RecyclerView mRecyclerViewComment;
    /**
     * Built in initCommentRecycler; it is also the dismiss listener of the add-comment dialog, so
     * it can react when that dialog closes.
     */
    private CommentManager mCommentManager;
    private View mInputCommentLayout;
    private TextView mTvTitle, mTvCp;
    private FrameLayout rv_ad;

    private LoadingView mRelateLoading, mCommentLoading;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected VideoPlayerContract.Presenter getPresenter() {
        // The fragment passes itself as the view, so the presenter reports results through the
        // overridden callbacks below.
        return new VideoPresenter(getContext(), this);
    }

    @Override
    protected void onNewIntent(MediaInfo mediaInfo) {
        // Both steps are skipped if the presenter is missing, and the comment reload is skipped if
        // the comment list has not been set up yet.
        if (mPresenter != null) {
            mPresenter.setMediaInfo(mediaInfo);
            mPresenter.requestData(true, true);

            if (mCommentManager != null) {
                mCommentManager.request(mediaInfo.getVideo_id());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.yl_fragment_video_dy, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initListeners();

        // First load, after the views and listeners exist; comments were already requested inside
        // initViews, so the presenter must hold a MediaInfo before this point.
        mPresenter.requestData(true, true);
    }

    private void initViews() {
        mPlayerView = (PlayerView) mView.findViewById(R.id.ui_player);
        mInputCommentLayout = mView.findViewById(R.id.layout_add_comment);
        CommentUtil.check(mInputCommentLayout, 2);
        initRelationRecycler();
        initCommentRecycler();
        initAdCicle();
    }

    private void initRelationRecycler() {
        mRelateLoading = (LoadingView) mView.findViewById(R.id.ui_relate_loading);
        mRecyclerViewRelation = (RecyclerView) mView.findViewById(R.id.ui_recycler_relation);
        TryCatchLinearLayoutManager layoutManager = new TryCatchLinearLayoutManager(getContext());
        mRecyclerViewRelation.setLayoutManager(layoutManager);
        mRecyclerViewRelation.setHasFixedSize(true);
        MultiAdapter adapter = new MultiAdapter();
        adapter.register(new MediaDetailViewHolder());
        adapter.register(new RelateAdViewHolder());
        // The adapter is given the presenter's relation list; later changes reach the screen only
        // through the notify methods below.
        adapter.set(mPresenter.getRelationList());
        adapter.setOnItemClickListener(this);
        mRelationHeaderAdapter = new HeaderAndFooterAdapter(adapter);

        // The header is added before the adapter is attached, so the title row is present on the
        // first layout.
        mRelationHeaderAdapter.addHeaderView(getRelateHeader());
        mRecyclerViewRelation.setAdapter(mRelationHeaderAdapter);
    }

    private void initCommentRecycler() {
        mCommentLoading = (LoadingView) mView.findViewById(R.id.ui_comment_loading);
        mRecyclerViewComment = (RecyclerView) mView.findViewById(R.id.ui_recycler_comment);
        mRecyclerViewComment.setHasFixedSize(true);
        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(getContext()));

        CommentUtil.check(mRecyclerViewComment, 1);
        CommentUtil.check(mCommentLoading, 1);

        mCommentManager = new CommentManager.Builder()
                .setContext(getContext())
                .setFragmentManager(getFragmentManager())
                .setRecycler(mRecyclerViewComment)
                .setLoadingView(mCommentLoading)
                .setDetailId(R.id.layout_detail)
                .build();
        // Uses the presenter's current media, so getMediaInfo must not return null here.
        mCommentManager.request(mPresenter.getMediaInfo().getVideo_id());
    }

    private void initAdCicle() {
        rv_ad = mView.findViewById(R.id.rv_ad);
        GiftTimer2Utils.getInstante().initGift(getContext(), rv_ad);


    }

    private View getRelateHeader() {
        // Inflated without a parent; the title and provider views are kept for updateTitle.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.yl_activity_video_header, null);
        mTvTitle = header.findViewById(R.id.ui_video_title);
        mTvCp = header.findViewById(R.id.ui_video_cp);
        return header;
    }

    private void initListeners() {
        // A retry repeats the same full request that onActivityCreated makes.
        mRelateLoading.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                mPresenter.requestData(true, true);
            }
        });


        mPlayerView.setUserCallback(new UserCallback() {
            @Override
            public boolean event(int code, PlayData item, int position) {
                // The callback from the base class sees every event first; this handler always
                // returns false, whatever the code.
                if (mUserCallback != null) {
                    mUserCallback.event(code, item, position);
                }

                // Player code 401 closes the hosting activity.
                if (code == 401) {
                    getActivity().finish();
                }
                return false;
            }
        });

        mRecyclerViewComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

        // One-shot sizing pass once the player has been measured: height becomes 9/16 of width,
        // e.g. width 1080 gives 9720 / 16 = 607 with integer division. The listener removes itself
        // so it does not run on later layouts.
        mPlayerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = mPlayerView.getMeasuredWidth();
                ViewGroup.LayoutParams params = mPlayerView.getLayoutParams();
                params.width = w;
                params.height = params.width * 9 / 16;
                mPlayerView.setLayoutParams(params);
                mPlayerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The comment list and its loading view are then sized to the measured size of the
                // detail layout, so both fill exactly that area.
                View detailView = mView.findViewById(R.id.layout_detail);
                // The casts require these two views to sit inside a LinearLayout.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mRecyclerViewComment.getLayoutParams();
                params1.width = detailView.getMeasuredWidth();
                params1.height = detailView.getMeasuredHeight();
                mRecyclerViewComment.setLayoutParams(params1);

                params1 = (LinearLayout.LayoutParams) mCommentLoading.getLayoutParams();
                params1.width = detailView.getMeasuredWidth();
                params1.height = detailView.getMeasuredHeight();
                mCommentLoading.setLayoutParams(params1);
            }
        });

        // Lets the player pull its related playlist from the presenter, or null once the presenter
        // is gone.
        mPlayerView.setRelateListener(new IBusiness.RelateListener() {
            @Override
            public List<PlayData> getRelate() {
                return mPresenter == null ? null : mPresenter.getRelate();
            }

            @Override
            public void play(PlayData data) {
                // Only the video id is carried over; onNewIntent then reloads everything else for
                // that id.
                MediaInfo info = new MediaInfo();
                info.setVideo_id(data.getVideoId());
                onNewIntent(info);
            }
        });
        // 曝光数的统计
        mRecyclerViewRelation.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Fires on every attach, so an item that scrolls out and back in is reported
                // again; only InnerViewHolder rows are reported.
                RecyclerView.ViewHolder holder = mRecyclerViewRelation.getChildViewHolder(view);
                if (holder instanceof InnerViewHolder) {
                    YLReport.instance().reportVideoShow(((InnerViewHolder) holder).mMediaInfo);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        mInputCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: not logged in, then not valid, and the comment dialog opens
                // only when both checks pass.
                if (!YLUser.getInstance().isLogin()) {
                    ToastUtil.show(BaseApp.get(), R.string.yl_comment_must_login);
                } else if (!YLUser.getInstance().isValid()) {
                    ToastUtil.show(BaseApp.get(), R.string.yl_like_comment_phone);
                } else {
                    // The dialog targets the presenter's current video, which onNewIntent may have
                    // changed.
                    AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(mPresenter.getMediaInfo().getVideo_id());
                    addCommentFragment.setOnDismissListener(mCommentManager);
                    addCommentFragment.show(getFragmentManager(), AddCommentFragment.class.getSimpleName());
                }
            }
        });
    }

    @Override
    protected boolean canBack() {
        // The comment helper gets the first say; if it refuses, the player is not asked at all.
        boolean canback = CommentManagerHelper.canBack(getFragmentManager());
        if (!canback) {
            return false;
        }

        // Back is allowed only when both the comment helper and the player allow it; a missing
        // player means false.
        if (mPlayerView != null && mPlayerView.canBack()) {
            return true;
        }

        return false;
    }

    @Override
    public void updateCpViews(MediaInfo info) {
        // Each new video resets the related list to the top before the header and player change.
        mRecyclerViewRelation.scrollToPosition(0);

        updateTitle(info);
        mPlayerView.play(info);
    }

    @Override
    public void notifyDataSetChanged() {
        // The loading view is hidden before the full redraw, so a finished load replaces any
        // spinner or error state.
        mRelateLoading.dismiss();
        mRelationHeaderAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChange(final int position) {
        // RecyclerView throws if notified while it computes a layout, so in that case the
        // notification is posted to run after the current pass.
        if (!mRecyclerViewRelation.isComputingLayout()) {
            mRelationHeaderAdapter.notifyItemInserted(position);
        } else {
            mRecyclerViewRelation.post(new Runnable() {
                @Override
                public void run() {
                    mRelationHeaderAdapter.notifyItemInserted(position);
                }
            });
        }

    }

    @Override
    public void notifyItemChange(final int size, final int total) {
        if (!mRecyclerViewRelation.isComputingLayout()) {
            mRelationHeaderAdapter.notifyItemRangeInserted(size, total);
        } else {
            mRecyclerViewRelation.post(new Runnable() {
                @Override
                public void run() {
                    mRelationHeaderAdapter.notifyItemRangeInserted(size, total);
                }
            });
        }
    }

    @Override
    public ViewGroup getBannerView() {
        // Looked up again on every call rather than cached.
        return (ViewGroup) mView.findViewById(R.id.ui_banner);
    }

    @Override
    public void showError(LoadingView.Type type) {
        // Shows the error state on the related-list loading view only; the comment loader is left
        // alone.
        mRelateLoading.show(type);
    }

    private void updateTitle(MediaInfo mediaInfo) {

        // A null media leaves the previous title and provider on screen; an empty title or
        // provider name is shown as an empty string.
        if (mediaInfo != null) {
            mTvTitle.setText(TextUtils.isEmpty(mediaInfo.getTitle()) ? "" : mediaInfo.getTitle());

            // Without a provider the provider line is cleared and hidden, so it takes no space in
            // the header.
            if (mediaInfo.getProvider() != null) {
                mTvCp.setVisibility(View.VISIBLE);
                mTvCp.setText(TextUtils.isEmpty(mediaInfo.getProvider().getName()) ? "" : mediaInfo.getProvider().getName());
            } else {
                mTvCp.setText("");
                mTvCp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // Clicks on any other holder type do nothing.
        if (holder instanceof InnerViewHolder) {
            MediaInfo mediaInfo = ((InnerViewHolder) holder).mMediaInfo;
            onNewIntent(mediaInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume follow the fragment lifecycle; the null checks cover calls before
        // initViews has run.
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            mPlayerView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before the presenter is torn down.
        if (mPlayerView != null) {
            mPlayerView.release();
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }


}
