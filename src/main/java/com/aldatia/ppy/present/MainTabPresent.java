/*
 * Binds a presenter to MainTabFragment but adds no methods or state of its own.
 */
package com.aldatia.ppy.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.aldatia.ppy.ui.fragment.main.MainTabFragment;

public class MainTabPresent extends XPresent<MainTabFragment> {

}
