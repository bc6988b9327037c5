/*
 * Shows channel tabs above a ViewPager, with one FeedFragment per channel. After the activity is
 * created it builds a CategoryPresenter, which answers through setViewPager with the channel list
 * or through showError. The loading view covers the content until then and offers retry. A
 * page-change listener records the selected page's fragment so canBack can defer to that feed's
 * player, and hide or show events are forwarded to every child fragment.
 */
package com.aldatia.ppy.ui.yilan;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.yilan.sdk.common.util.FSScreen;
import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.ui.category.CategoryContract;
import com.yilan.sdk.ui.category.CategoryPresenter;
import com.yilan.sdk.uibase.ui.BaseFragment;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.aldatia.ppy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频-- 频道Fragment
 */
public class ChannelFragment extends BaseFragment implements CategoryContract.View {

    private Context mContext;
    private ScrollIndicatorView mIndicatorView;
    private ViewPager mViewPager;

    private CategoryContract.Presenter mPresenter;
    private LoadingView mLoadingView;
    /**
     * Null until a page is selected; canBack then returns true.
     */
    private Fragment mCurrentFragment;
    /**
     * Every fragment the adapter creates is appended here; recreated empty in onActivityCreated.
     */
    private List<Fragment> mFragments;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Set in setViewPager; while null, onPageSelected leaves mCurrentFragment unchanged.
     */
    private MyAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_channel, container, false);
        mIndicatorView = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.content);
        mLoadingView = view.findViewById(R.id.loading_view);

        // The retry listener registered here dereferences mPresenter, which only exists after
        // onActivityCreated, so a retry is only meaningful after that point.
        initListener();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before the presenter starts loading, because getFragmentForPage appends to this
        // list as soon as pages are built.
        mFragments = new ArrayList<>();
        mPresenter = new CategoryPresenter(this);
        // The full-screen loader stays up until setViewPager or showError replaces it.
        mLoadingView.show(LoadingView.Type.LOADING);
        mPresenter.onCreate();
    }

    @Override
    public void setViewPager(List<Channel> caregories) {
        // A null or empty channel list shows the NODATA state instead of tabs.
        if (caregories != null && caregories.size() > 0) {
            mLoadingView.dismiss();
            //设置适配器
            MyAdapter myAdapter = new MyAdapter(getChildFragmentManager(), caregories);
            mAdapter = myAdapter;
            // Tab titles switch between the two colors and between the 22.4 and 16 text sizes as
            // the selection moves.
            mIndicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(mContext.getResources().getColor(R.color.yl_color_3),
                            mContext.getResources().getColor(R.color.yl_color_9))
                    .setSize(22.4f, 16f));

            IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager);
            indicatorViewPager.setAdapter(myAdapter);

            //初始化第一个fragment
            mIndicatorView.post(new Runnable() {
                @Override
                public void run() {
                    if (onPageChangeListener != null)
                        onPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
                }
            });
        }else {
            mLoadingView.show(LoadingView.Type.NODATA);
        }
    }

    @Override
    public void showError(LoadingView.Type type) {
        // A null type falls back to NONET.
        mLoadingView.show(type == null ? LoadingView.Type.NONET : type);
    }

    private void initListener() {
        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Puts the loader back before asking the presenter for channels again.
                mLoadingView.show();
                mPresenter.loadCategory();
            }
        });

        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The adapter resolves the fragment held for this position, including restored
                // ones; it may be null if the page has not been instantiated yet.
                if (mAdapter != null){
                    mCurrentFragment = mAdapter.getExitFragment(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Prefers the child manager, which holds the FeedFragments, and falls back to the parent
        // manager.
        FragmentManager childFM = getChildFragmentManager();
        if (childFM == null) {
            childFM = getFragmentManager();
        }
        // Each child, such as a FeedFragment, gets the same hidden flag so it can pause or resume
        // its player.
        List<Fragment> fragments = childFM.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    /**
     * Returns true when no page has been selected or the current page is not a FeedFragment.
     */
    public boolean canBack() {
        if (mCurrentFragment != null && mCurrentFragment instanceof FeedFragment) {
            return ((FeedFragment) mCurrentFragment).canBack();
        }
        return true;
    }

    @Override
    public void setPresenter(CategoryContract.Presenter presenter) {
    }

    /**
     * Builds one text tab and one new FeedFragment per channel, indexed by position in the channel
     * list.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private List<Channel> mCategories;

        public MyAdapter(FragmentManager fragmentManager, @NonNull List<Channel> categories) {
            super(fragmentManager);
            mCategories = categories;
        }

        @Override
        public int getCount() {
            return mCategories == null ? 0 : mCategories.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Any failure while building a tab yields an empty View so the tab bar still renders.
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.yl_tab_top, container, false);
                }
                TextView tv = (TextView) convertView;
                tv.setText(mCategories.get(position).getName());
                // Width is 1.4 times the measured text width plus 12 dp in pixels; a 50 px title
                // gives 70 px plus that padding.
                tv.setWidth((int) (getTextWidth(tv) * 1.4f) + FSScreen.dip2px(12));
            } catch (Exception e) {
                return new View(container.getContext());
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (mCategories != null) {
                // Each call makes a new fragment for that channel and records it in mFragments.
                FeedFragment fragment = FeedFragment.newInstance(mCategories.get(position));
                mFragments.add(fragment);
                return fragment;
            }
            return null;
        }

        private int getTextWidth(TextView textView) {
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
            // Left offset plus width gives the right edge of the text measured from its origin.
            return bounds.left + bounds.width();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt instead of kept.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
