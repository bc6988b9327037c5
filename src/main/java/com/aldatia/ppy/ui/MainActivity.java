/*
 * Builds each tab's page the first time its tab is tapped, then switches pages by hiding the old
 * fragment and showing the new one, so each page keeps its state. A tab's index in TAB_IDS selects
 * both its page in newTabFragment and its slot in fragments. current tracks the shown tab for
 * recolouring the tab labels, for skipping repeat taps, and for onNewIntent.
 */
package com.aldatia.ppy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.aldatia.ppy.R;
import com.aldatia.ppy.ui.fragment.videov.VideoVTabFragment;
import com.aldatia.ppy.ui.fragment.main.MainTabFragment;
import com.aldatia.ppy.ui.fragment.mine.MineFragment;
import com.aldatia.ppy.ui.fragment.news.NewsTabFragment;
import com.aldatia.ppy.ui.fragment.wall.WallNewTabFragment;
import com.aldatia.ppy.ui.fragment.wall.WallTabFragment;
import com.aldatia.ppy.ui.activity.TreasureActivity;
import com.aldatia.ppy.utils.SchemeUtils;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.ui.yilan.ChannelFragment;
import com.aldatia.ppy.ui.yilan.ks.KSLittleVideoFragment;

/**
 * The main screen: a bottom tab bar over the top-level pages.
 */
public class MainActivity extends XActivity {
    /**
     * The position of an id here is the index that newTabFragment switches on, so reordering one
     * means reordering the other.
     */
    private static final int[] TAB_IDS = {R.id.tab_topic, R.id.tab_task, R.id.tab_video, R.id.tab_news, R.id.tab_mine, R.id.tab_little_video, R.id.tab_channel, R.id.tab_my_task};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab has been shown yet, so showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> {
                showTab(index);
                // Runs after showTab, so the page already exists. Tapping the tab already shown
                // makes showTab return early, so only the refresh runs.
                tabClick(fragments[index]);
            });
        }
        // the 新闻 tab shows only when the server's config turns news on
        findViewById(R.id.tab_news).setVisibility(SysConfig.getInstance().getDianqu_news_show_android() == 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        // Shows the first page and sets current before anything reads it.
        showTab(0);
        // A draw opened by the splash's stakeid link is shown once, then forgotten.
        int stakeId = SchemeUtils.getInstance().getId();
        if (stakeId != 0) {
            SchemeUtils.getInstance().setId(0);
            Router.newIntent(this).to(TreasureActivity.class).putInt("id", stakeId).launch();
        }
    }

    /**
     * The page of a tab.
     */
    protected Fragment newTabFragment(int index) {
        switch (index) {
            case 0: return new MainTabFragment();
            case 1: return new WallNewTabFragment();
            case 2: return new VideoVTabFragment();
            case 3: return new NewsTabFragment();
            case 4: return new MineFragment();
            case 5: return KSLittleVideoFragment.newInstance();
            case 6: return new ChannelFragment();
            case 7: return new WallTabFragment();
            default: return null;
        }
    }

    /**
     * Hands a tap on a tab to its page's tabClick, which refreshes a page already shown.
     */
    private static void tabClick(Fragment f) {
        if (f instanceof MainTabFragment) ((MainTabFragment) f).tabClick();
        else if (f instanceof WallNewTabFragment) ((WallNewTabFragment) f).tabClick();
        else if (f instanceof WallTabFragment) ((WallTabFragment) f).tabClick();
    }

    public void showTab(int index) {
        if (index == current) return;
        // A page is built only on its first show, so pages never opened are never created.
        if (fragments[index] == null) fragments[index] = newTabFragment(index);
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding rather than removing keeps the old page's views and state alive.
        if (current >= 0 && fragments[current] != null) ft.hide(fragments[current]);
        Fragment f = fragments[index];
        if (f != null) {
            // A page added earlier is shown again. A new page is added to fl_content under the tag
            // "tab" plus its index, for example "tab3".
            if (f.isAdded()) ft.show(f);
            else ft.add(R.id.fl_content, f, "tab" + index);
        }
        // Commits even after the state has been saved. The transaction may then be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
        // Each tab view is cast to TextView, so every id in TAB_IDS must name a TextView.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.main_color : R.color.text_gray));
        }
        // Updated only after the transaction has hidden the previous page.
        current = index;
    }

    /**
     * A login brings the one main screen back (singleTask), the screens above it closed: the
     * 我的 page, when shown, loads the member.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needs current to be at least 0, which holds once showTab(0) has run in initData.
        if (fragments[current] instanceof MineFragment) MineFragment.change.onFinshed();
    }

    /**
     * Returns -1 until the first tab is shown.
     */
    public int getCurrentTab() {
        return current;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Object newP() {
        return null;
    }
}
