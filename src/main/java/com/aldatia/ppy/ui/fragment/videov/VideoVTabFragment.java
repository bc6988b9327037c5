/*
 * Top-level video tab screen. It asks its presenter for the category list, then builds one page
 * per category into a ViewPager linked to a sliding tab strip. Category 9 gets the grid page
 * VideoHFragment, and every other id gets a VideoVFragment for that id. Switching pages stops all
 * playing videos and refreshes the new page's list if that page is attached. A load failure shows
 * a StateView over the pages, and its retry asks for the categories again.
 */
package com.aldatia.ppy.ui.fragment.videov;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.jzvd.Jzvd;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.VideoTabBean;
import com.aldatia.ppy.present.VideoVTabPresent;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.ui.fragment.videoh.VideoHFragment;
import com.aldatia.ppy.utils.NoDoubleClickUtils;
import com.aldatia.ppy.widget.StateView;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoVTabFragment extends XFragment<VideoVTabPresent> {

    @BindView(R.id.stl_home)
    SlidingTabLayout stl_home;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    @BindView(R.id.load_frameLayout)
    LoadFrameLayout load_frameLayout;
    private XFragmentAdapter xFragmentAdapter;

    /**
     * Tab titles in category order. Index i matches entry i of fragmentList.
     */
    private String[] titles = null;
    /**
     * Filled by intView. The page-change listener indexes it by page position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().getCateGoryList();
    }

    /**
     * Expects a non-null list and adds titles and pages in list order. For example, ids [3, 9]
     * give a VideoVFragment for 3 and then a VideoHFragment for 9. The adapter and tab strip are
     * set up only after both arrays are filled.
     */
    public void intView(List<VideoTabBean> list) {
        titles = new String[list.size()];
        for (int i = 0;i<list.size();i++){
            titles[i]=list.get(i).getName();
            fragmentList.add(list.get(i).getId() == 9 ? VideoHFragment.newInstance(9) : VideoVFragment.newInstance(list.get(i).getId()));
        }

        xFragmentAdapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        vp_home.setAdapter(xFragmentAdapter);
        stl_home.setViewPager(vp_home);

        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Releases every video player before the new page shows, so playback from the old
                // page stops.
                Jzvd.releaseAllVideos();
                // Only an attached page is refreshed. The cast holds because both page types
                // extend BasePagerFragment.
                if (fragmentList.get(position).isAdded()) {
                    ((BasePagerFragment)fragmentList.get(position)).getAdapter().notifyDataSetChanged();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initListner();
    }

    private StateView errorView;

    @Override
    public void showError(NetError error) {
        showError(error.getMessage());
    }

    /**
     * Shows the message over the pages with a retry that asks for the categories again.
     */
    @Override
    public void showError(String msg) {
        // The error view is created once and reused, so later errors only change its message.
        if (errorView == null) {
            errorView = new StateView(context);
            errorView.getTv_retry().setOnClickListener(v -> {
                // Rapid repeat taps are filtered, so one tap sends one retry.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Removed before the request, so a new failure can add it again through the
                    // parent check below.
                    load_frameLayout.removeView(errorView);
                    getP().getCateGoryList();
                }
            });
        }
        errorView.setMsg(msg);
        // Adding a view that already has a parent throws, so a repeated error keeps the view
        // already shown.
        if (errorView.getParent() == null) load_frameLayout.addView(errorView);
    }

    @Override
    public VideoVTabPresent newP() {
        return new VideoVTabPresent();
    }

    @SuppressLint("CheckResult")
    private void initListner() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_videov_tab;
    }

}
