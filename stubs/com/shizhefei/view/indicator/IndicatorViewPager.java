// Stand-in for the ViewPagerIndicator library (com.shizhefei, not served by any registry), written from the app's calls.
package com.shizhefei.view.indicator;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Stand-in for the ViewPagerIndicator library (not served): ties a tab indicator to a ViewPager of fragments. */
public class IndicatorViewPager {
    private final Indicator mIndicator;
    private final ViewPager mViewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        mIndicator = indicator;
        mViewPager = viewPager;
        indicator.setOnItemSelectListener(position -> viewPager.setCurrentItem(position, false));
        // Only whole page selections reach the indicator, so tab styles switch only once a page
        // settles. The library's IndicatorViewPager also passes scroll offsets, so its tabs blend
        // during a swipe.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        mViewPager.setAdapter(adapter.mPagerAdapter);
        mIndicator.setTabs(adapter.getCount(), (position, container) -> adapter.getViewForTab(position, null, container));
        mIndicator.setCurrentItem(mViewPager.getCurrentItem());
    }

    /** Tabs and pages of fragments. */
    public abstract static class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter mPagerAdapter;
        private final SparseArray<Fragment> mPageFragments = new SparseArray<>();

        @SuppressWarnings("deprecation")
        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Object fragment = super.instantiateItem(container, position);
                    mPageFragments.put(position, (Fragment) fragment);
                    return fragment;
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return IndicatorFragmentPagerAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_UNCHANGED;
        }

        /** The fragment the pager holds for a position, or null before that page is made. */
        public Fragment getExitFragment(int position) {
            return mPageFragments.get(position);
        }
    }
}
