/*
 * A two-tab pager with fixed pages: a MyTaskFragment followed by a TaskFragment built for tab id
 * 1, titled in the same order from the titles array. It opens on the second tab. currentTab tracks
 * the selected page so tabClick can refresh the page on screen. Unlike WallNewTabFragment, it
 * builds its tabs without a server call.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.aldatia.ppy.R;
import com.aldatia.ppy.present.MainTabPresent;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.widget.LoadFrameLayout;
import com.aldatia.ppy.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class WallTabFragment extends XFragment<MainTabPresent> {
    @BindView(R.id.stl_home)
    SlidingTabLayout stl_home;
    @BindView(R.id.load_frameLayout)
    LoadFrameLayout load_frameLayout;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    /**
     * Index-matched with fragmentList: one title for each of the two pages added in intView.
     */
    private String[] titles = {"我参与的","任务中心"};
    private XFragmentAdapter xFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starts at 1 to match setCurrentTab(1), so a tabClick before any swipe refreshes the task
     * page.
     */
    private int currentTab=1;
    @Override
    public MainTabPresent newP() {
        return new MainTabPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intView();
    }

    private void intView() {
        fragmentList.add(new MyTaskFragment());
        // TaskFragment sends this id as the "id" request parameter.
        fragmentList.add(TaskFragment.newInstance(1));
        xFragmentAdapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList,titles);
        vp_home.setAdapter(xFragmentAdapter);
        // A limit of 3 covers both pages, so both stay alive once created.
        vp_home.setOffscreenPageLimit(3);
        stl_home.setViewPager(vp_home);
        stl_home.setCurrentTab(1);
        vp_home.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {


                // MyTaskFragment is checked first and refreshed through its own type; any other
                // page is cast to BasePagerFragment.
                if (fragmentList.get(i) instanceof MyTaskFragment){
                    if (fragmentList.get(i).isAdded()){
                        ((MyTaskFragment)fragmentList.get(i)).refresh();
                    }
                }else {
                    if (fragmentList.get(i).isAdded()) {
                        ((BasePagerFragment) fragmentList.get(i)).refresh();
                    }
                }
                currentTab=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    public void tabClick(){
        if (fragmentList==null||fragmentList.size()==0){
            return;
        }
        // Nothing happens if the current page is not yet attached.
        if (fragmentList.get(currentTab).isAdded()){
            if (fragmentList.get(currentTab) instanceof  MyTaskFragment){
                ((MyTaskFragment)fragmentList.get(currentTab)).refresh();
            }else {
                ((BasePagerFragment)fragmentList.get(currentTab)).refresh();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_tab;
    }
}
