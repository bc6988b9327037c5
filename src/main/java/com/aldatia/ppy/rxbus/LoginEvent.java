/*
 * Event type for the xdroidmvp IBus whose getTag always returns 0.
 */
package com.aldatia.ppy.rxbus;

import cn.droidlover.xdroidmvp.event.IBus;

public class LoginEvent extends IBus.AbsEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
