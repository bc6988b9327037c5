/*
 * Keeps a running total of elapsed milliseconds, persisted through SharedPref under the key
 * "time". The constructor loads the saved total, start() stamps the current clock, and cancle()
 * adds the span since that stamp and writes the new total back. One shared instance is created
 * lazily by getInstante().
 */
package com.aldatia.ppy.utils;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.aldatia.ppy.App;

public class ReadCordUtils {

    private static ReadCordUtils readCordUtils;

    private long start = 0, end = 0, time;

    public ReadCordUtils() {
        time = getTime();
    }

    public static ReadCordUtils getInstante() {
        if(readCordUtils == null) readCordUtils = new ReadCordUtils();
        return readCordUtils;
    }

    public void start() {
        start = System.currentTimeMillis();
    }

    /**
     * Before any start() call, start is 0 and nothing is added. start is cleared afterwards.
     */
    public void cancle() {
        end = System.currentTimeMillis();
        if(start != 0 && end != 0) {
            // Example: a saved total of 500, start at 1000 and cancle at 4000 give 500 + 3000 =
            // 3500.
            time = time + end - start;
            setTime(time);
            start = 0;
        }
    }

    public void setTime(long time) {
        SharedPref.getInstance(App.getContext()).putLong("time", time);
        this.time = time;
    }

    public long getTime() {
        return time = SharedPref.getInstance(App.getContext()).getLong("time", 0);
    }

}
