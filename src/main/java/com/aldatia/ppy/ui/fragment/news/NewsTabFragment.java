/*
 * Builds the home screen's news tabs from a channel list fetched by the presenter. `initData`
 * hides the `rl_is_open` view and asks NewsTabPresent for the channels. The presenter then calls
 * `articleChannel`, which adds one title and one NewsFragment per channel to two parallel lists.
 * `intView` then feeds those lists to a fragment pager adapter and links the ViewPager to the
 * sliding tab strip.
 */
package com.aldatia.ppy.ui.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.NewsTabBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.present.NewsTabPresent;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的新闻TAB 和显示里面的新闻
 */
public class NewsTabFragment extends XFragment<NewsTabPresent> {

    @BindView(R.id.rl_is_open)
    RelativeLayout rl_is_open;
    @BindView(R.id.stl_home)
    SlidingTabLayout stl_home;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    /**
     * `titles` and `fragmentList` are filled in step, so index i in one matches index i in the
     * other. The adapter depends on that pairing to label each page.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private int currentTab = 1;
    private XFragmentAdapter xFragmentAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_tab;
    }

    @Override
    public NewsTabPresent newP() {
        return new NewsTabPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rl_is_open.setVisibility(View.GONE);
        getP().articleChannel(context);
    }

    /**
     * Called with the channel response. Tabs are built only if the code is 0 and the channel list
     * is non-null and non-empty. Otherwise a short toast says the news cannot be loaded.
     */
    public void articleChannel(Resonse<List<NewsTabBean>> listResonse) {
        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() != 0) {
            // Appends to the lists without clearing them, so a second successful response adds its
            // channels after any already present.
            for (int i = 0; i < listResonse.getObj().size(); i++) {
                titles.add(listResonse.getObj().get(i).getName());
                // Each channel's id becomes the argument of its own NewsFragment, which sends it
                // as `channelid` when loading pages.
                fragmentList.add(NewsFragment.newInstance(listResonse.getObj().get(i).getChanneid()));
            }
            intView();
        } else {
            getvDelegate().toastShort("新闻无法加载");
        }
    }


    private void intView() {
        // Uses the child fragment manager because the pages are nested inside this fragment. The
        // titles array is built from the list in order, so it lines up with `fragmentList`.
        xFragmentAdapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles.toArray(new String[titles.size()]));
        vp_home.setAdapter(xFragmentAdapter);
        // Keeps up to two pages on each side of the visible one alive, so nearby channels are not
        // rebuilt when the user swipes.
        vp_home.setOffscreenPageLimit(2);
        // Links the tab strip only after the pager has its adapter, so the strip can read the page
        // count and titles, and then selects the first tab.
        stl_home.setViewPager(vp_home);
        stl_home.setCurrentTab(0);
    }
}
