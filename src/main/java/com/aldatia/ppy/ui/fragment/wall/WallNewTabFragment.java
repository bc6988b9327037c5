/*
 * Builds the wall's tab strip from a server list. initData asks the presenter for the tab list,
 * and taskTopshowList turns each shown entry into a title plus a page fragment. It then appends a
 * coupon page and connects the ViewPager and the SlidingTabLayout. titles and fragmentList are
 * parallel lists paired by index, so they must keep the same length and order. currentTab follows
 * page selection so that tabClick refreshes the page on screen.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskTopTitle;
import com.aldatia.ppy.present.WallNewTabPresent;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WallNewTabFragment extends XFragment<WallNewTabPresent> {
    @BindView(R.id.stl_home)
    SlidingTabLayout stl_home;
    @BindView(R.id.load_frameLayout)
    LoadFrameLayout load_frameLayout;
    @BindView(R.id.rl_is_open)
    RelativeLayout rl_is_open;
    @BindView(R.id.btn_open)
    Button btn_open;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    private List<String> titles = new ArrayList<>();
    private XFragmentAdapter xFragmentAdapter;
    /**
     * Parallel to titles: index i in both lists describes the same tab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    // the pager starts on the first tab
    private int currentTab = 0;


    @Override
    public WallNewTabPresent newP() {
        return new WallNewTabPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The rl_is_open panel stays hidden on this screen.
        rl_is_open.setVisibility(View.GONE);
        // The pager stays empty until the response reaches taskTopshowList.
        getP().taskTopshowList();
    }

    public void taskTopshowList(Resonse<List<TaskTopTitle>> listResonse) {
        // A non-zero code, a null list or an empty list all lead to the error toast, and no pager
        // is set up.
        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() != 0) {
            for (int i = 0; i <listResonse.getObj().size(); i++) {
                // Only entries with isshow 1 become tabs. With isown 1 the tab is a TaskFragment,
                // which sends the id in its request (TaskNewFragment as the first page); otherwise
                // it is a TaskOtherFragment.
                if (listResonse.getObj().get(i).getIsshow() == 1) {
                    titles.add(listResonse.getObj().get(i).getName());
                    // The first page is the live task list with the red-envelope header; other own
                    // tabs list their own tasks.
                    if (listResonse.getObj().get(i).getIsown()==1 && fragmentList.isEmpty()) {
                        // isEmpty is true only before any page is added. If the first shown entry
                        // has isown other than 1, it becomes a TaskOtherFragment, every later
                        // isown entry becomes a TaskFragment, and no TaskNewFragment is created.
                        fragmentList.add(new TaskNewFragment());
                    } else if (listResonse.getObj().get(i).getIsown()==1) {
                        fragmentList.add(TaskFragment.newInstance(listResonse.getObj().get(i).getId()));
                    } else {
                        fragmentList.add(TaskOtherFragment.newInstance(listResonse.getObj().get(i).getId()));
                    }
                }
            }
            // The wall's coupon page (PWallPager type 1) follows the server's tabs.
            titles.add("优惠券");
            fragmentList.add(new CouponFragment());
            // Example: three shown entries give four pages, with the coupon page last.
            intView();
        } else {
            getvDelegate().toastShort("任务无法加载");
        }
    }


    private void intView() {
        // The titles are copied into an array in the same order as fragmentList, so each title
        // lines up with its page.
        xFragmentAdapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles.toArray(new String[titles.size()]));
        vp_home.setAdapter(xFragmentAdapter);
        // Keeps two pages on each side of the current one alive, so their views survive nearby
        // swipes.
        vp_home.setOffscreenPageLimit(2);
        stl_home.setViewPager(vp_home);
        // Matches currentTab's starting value of 0.
        stl_home.setCurrentTab(0);
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages not yet attached are skipped; an attached page refreshes every time it is
                // selected, even if it has loaded before.
                if (fragmentList.get(i).isAdded()) {
                    ((BasePagerFragment) fragmentList.get(i)).refresh();
                }
                currentTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void tabClick() {
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        // currentTab changes only in onPageSelected, so it always points at a page the pager has
        // shown. Pages that are not BasePagerFragment are left alone.
        if (fragmentList.get(currentTab).isAdded()) {
            if (fragmentList.get(currentTab) instanceof BasePagerFragment) {
                ((BasePagerFragment) fragmentList.get(currentTab)).refresh();
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_tab;
    }



}
