package com.aldatia.ppy.widget;

/**
 * Callbacks for a tab being selected, or tapped again while selected.
 */
public interface OnTabSelectListener {
    /**
     * 选择选中监听
     * @param position
     */
    boolean onTabSelect(int position);

    /**
     * 选择重复点击监听
     * @param position
     */
    void onTabReselect(int position);
}
