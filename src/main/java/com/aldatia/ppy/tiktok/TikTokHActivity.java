/*
 * Same vertical paged feed as TikTokActivity, but each row plays through its own MyJzvdStd, which
 * TikTokAdapter sets up, rather than a shared player. initData reads the "id" and "position"
 * extras, wires a ViewPagerLayoutManager and a TikTokAdapter over mVideoList, and requests the
 * first batch; onLoadMore requests later ones. showData appends batches and refreshes the adapter.
 * The page callbacks start the on-screen row or release every player. Pausing releases all
 * players, and the gift timer follows pause, resume and destroy.
 */
package com.aldatia.ppy.tiktok;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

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
public class TikTokHActivity extends XActivity<TikTokHPresent> {

    private XRecyclerView mRecyclerView;
    private TikTokAdapter tikTokAdapter;
    private ImageView iv_back;
    @BindView(R.id.cpv_ad)
    CircleProgressView cpv_ad;
    @BindView(R.id.rv_ad)
    DragFloatActionButton rv_ad;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    /**
     * From the "position" extra (default 0); used only as the page argument of the first fetch.
     */
    private int position;
    /**
     * Topic id from the "id" extra (default 0), sent with the first fetch and each load-more
     * fetch.
     */
    private int id;
    /**
     * Index of the last page started by onPageSelected; its initial 0 matches the startPlay(0)
     * from onInitComplete.
     */
    private int mCurrentPosition;
    private static final String TAG = "TikTokActivity";


    /**
     * Passed by reference to TikTokAdapter, so appends in showData reach the adapter once it is
     * notified.
     */
    private List<TopicRegionResults.ObjEntity> mVideoList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiktokh;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        position = getIntent().getIntExtra("position", 0);
        id = getIntent().getIntExtra("id", 0);
        setStatusBarTransparent();


        mRecyclerView = (XRecyclerView) findViewById(R.id.rv);
        iv_back =  findViewById(R.id.iv_back);

        tikTokAdapter = new TikTokAdapter(mVideoList, this,getSupportFragmentManager());
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(viewPagerLayoutManager);
        mRecyclerView.setAdapter(tikTokAdapter);

        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                //初始化播放第一段视频
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Here position is the parameter, not the field. When the page leaving is the
                // playing one, every Jzvd player is released, not just that row's.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                // Reselecting the playing page, for example mCurrentPosition 3 and position 3,
                // returns without starting it again.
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
     * page - 1 when empty, always with 1000 second. For example, page 1 with 4 items gives 4, and
     * page 1 with none gives 0. obj must not be null.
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
    public TikTokHPresent newP() {
        return new TikTokHPresent();
    }


    /**
     * Starts the player TikTokAdapter already set up in the recycler's first attached child. The
     * position argument is unused, so child 0 decides which row plays. getChildAt returns null
     * when no child is attached, and the lookup then throws.
     */
    private void startPlay(int position) {
        JzvdStd player = mRecyclerView.getChildAt(0).findViewById(R.id.player);
        player.startVideo();
    }

    /**
     * On API 21+, zeroes only the top system inset so content draws under a transparent status
     * bar; requestApplyInsets triggers a new pass right away.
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
        // The player library sees the back press first; the activity closes only if it returns
        // false.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released whenever the activity pauses.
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
