package com.aldatia.ppy.ui.fragment.mine;

import com.aldatia.ppy.rxbus.UpdateView;

/**
 * The "mine" page. So far only its refresh hook: screens that change the member's money or
 * profile (cash-out, real-name, profile editor) call change.onFinshed() when it is set. The page
 * itself is written with the "mine" tab.
 */
public class MineFragment {
    public static UpdateView change;
}
