/*
 * Vertical one-page-per-item video feed that moves a single shared JzvdStd player into whichever
 * page is selected. initData reads the "id" and "position" extras and wires the RecyclerView with
 * a ViewPagerLayoutManager and a TikTokVAdapter over mVideoList. It then asks the presenter for
 * the first batch, and onLoadMore asks for later ones. showData appends each batch to mVideoList
 * and notifies the adapter. The page callbacks start or release the player, using mCurrentPosition
 * to track which list index is playing.
 */
package com.aldatia.ppy.tiktok;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XWActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.utils.GiftTimerUtils;
import com.aldatia.ppy.widget.CircleProgressView;
import com.aldatia.ppy.widget.DragFloatActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 精仿抖音视频
 */
public class TikTokActivity extends XWActivity<TikTokPresent> {

    /**
     * Created once in initData and reused for every page; startPlay detaches it from its previous
     * container before adding it to the next one.
     */
    private JzvdStd mVideoView;
    private XRecyclerView mRecyclerView;
    private TikTokVAdapter tikTokAdapter;
    private ImageView iv_back;
    @BindView(R.id.cpv_ad)
    CircleProgressView cpv_ad;
    @BindView(R.id.rv_ad)
    DragFloatActionButton rv_ad;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    /**
     * From the "position" extra (default 0); used only as the page argument of the first
     * getTopicRegion call.
     */
    private int position;
    /**
     * From the "id" extra (default 0); sent with the first fetch and with each load-more fetch.
     */
    private int id;
    /**
     * List index of the page last started by onPageSelected; its initial 0 matches the
     * startPlay(0) run from onInitComplete.
     */
    private int mCurrentPosition;
    private static final String TAG = "TikTokActivity";

    private List<TopicRegionResults.ObjEntity> mVideoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiktok;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        position = getIntent().getIntExtra("position", 0);
        id = getIntent().getIntExtra("id", 0);
        setStatusBarTransparent();

        mVideoView = new JzvdStd(this);
        mVideoView.fullscreenButton.setClickable(false);

        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        iv_back =  findViewById(R.id.iv_back);

        tikTokAdapter = new TikTokVAdapter(mVideoList, this,getSupportFragmentManager());
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(viewPagerLayoutManager);
        mRecyclerView.setAdapter(tikTokAdapter);

        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                //初始化播放第一段视频
                startPlay(0);
            }

            // Inside these callbacks, position is the parameter, which shadows the field. The
            // player is released only when the page leaving is the one recorded as playing, so
            // releasing a neighbour page leaves playback alone.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                if (mCurrentPosition == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                // Reselecting the playing page returns early; for example, mCurrentPosition 3 and
                // position 3 means no new setUp or restart.
                if (mCurrentPosition == position) {
                    return;
                }

                startPlay(position);

                mCurrentPosition = position;
            }
        });

        mRecyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                getP().getTopicRegion(id, page);
            }
        });
        getP().getTopicRegion(id, position);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // the floating gift timer: its button is put in rv_ad
        GiftTimerUtils.getInstante().initGift(this, rv_ad);
    }

    /**
     * Appends a non-empty batch and refreshes the adapter, then gives setPage page + size - 1, or
     * page - 1 for an empty batch, always with 1000 as the second argument. For example, page 2
     * with 5 items gives 6, and page 2 with none gives 1. obj must not be null.
     */
    public void showData(int page, List<TopicRegionResults.ObjEntity> obj) {
        if (obj.size() > 0) {
            mVideoList.addAll(obj);
            tikTokAdapter.notifyDataSetChanged();
            page = page + obj.size() - 1;
        } else {
            page = page - 1;
        }
        mRecyclerView.setPage(page, 1000);

    }

    @Override
    public TikTokPresent newP() {
        return new TikTokPresent();
    }


    /**
     * The container always comes from the recycler's first attached child, while the URL and cover
     * come from mVideoList.get(position). At least one child must be attached, and position must
     * index mVideoList, or this throws.
     */
    private void startPlay(int position) {
        FrameLayout container = mRecyclerView.getChildAt(0).findViewById(R.id.container);

        // Give the video view to some container.
        // mVideoView 需要放到当前点击项目的容器中，注意每次都需要从之前的容器中移除
        final ViewParent parent = mVideoView.getParent();
        // A View may have only one parent, and addView throws for a view that still has one, so
        // the player leaves its old container first. On the first call the parent is null and
        // removal is skipped.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mVideoView);
        }
        String videoUrl = mVideoList.get(position).getPlayUrl();
        String proxyUrl = App.getProxy(this).getProxyUrl(videoUrl);
        mVideoView.setUp(proxyUrl, "", 1);
        ILFactory.getLoader().loadNetNorm(mVideoView.thumbImageView, mVideoList.get(position).getCoverUrl(), null);
        container.addView(mVideoView);
        mVideoView.startVideo();
    }

    /**
     * On API 21+, keeps the left, right and bottom insets but forces the top one to 0, so content
     * draws under the now-transparent status bar. requestApplyInsets makes the listener apply at
     * once.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((view, insets) -> {
                WindowInsets insets2 = view.onApplyWindowInsets(insets);
                return insets2.replaceSystemWindowInsets(
                        insets2.getSystemWindowInsetLeft(), 0,
                        insets2.getSystemWindowInsetRight(), insets2.getSystemWindowInsetBottom());
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player library handled the press, so the activity
        // closes only otherwise.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        GiftTimerUtils.getInstante().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GiftTimerUtils.getInstante().onResume();
    }

    @Override
    protected void onDestroy() {
        GiftTimerUtils.getInstante().onDestroy();
        super.onDestroy();
    }
}
