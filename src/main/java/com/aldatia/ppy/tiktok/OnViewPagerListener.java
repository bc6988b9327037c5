/*
 * Callbacks for paged scrolling: first layout done, a page released, a page selected.
 */
package com.aldatia.ppy.tiktok;

public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
