/*
 * Sizes a JzvdStd player from a "width:height" string. The ratio is parsed into the shared field
 * r, with 16:9 as the fallback. A landscape ratio fills the screen width less 32dp of margin and
 * derives the height from it. A square or portrait ratio gets a fixed 250dp height, with the width
 * scaled by the ratio.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

public class VideoPlaySizeUitls {
    public static VideoPlaySizeUitls videoPlaySizeUitls;
    /**
     * This field lives on the singleton, and each call starts again from 16:9, so a size that
     * fails to parse gets 16:9.
     */
    public float r = 16f / 9f;//视频宽高比

    public static VideoPlaySizeUitls getInstance() {
        if (videoPlaySizeUitls == null) {
            videoPlaySizeUitls = new VideoPlaySizeUitls();
        }
        return videoPlaySizeUitls;
    }

    public void setVideoPlaySize(Context context, JzvdStd jzvdStd, String size) {
        r = 16f / 9f;
        if (!TextUtils.isEmpty(size) && size.contains(":")) {
            String[] sizes = size.split(":");
            try {
                // For "4:3", r is about 1.33; on a screen 1080px wide at density 3 the width is
                // 1080 - 96 = 984 and the height 738. A part that is not a number leaves r at
                // 16:9.
                r = Float.parseFloat(sizes[0]) / Float.parseFloat(sizes[1]);
            } catch (Exception e) {
            }
        }
        // The cast requires the player's layout params to be LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) jzvdStd.getLayoutParams();
        if (r > 1) {//横屏
            int screenWidth = getScreenWidth(context) - JZUtils.dip2px(context, 16 * 2);
            int screenHeight = (int) (screenWidth / r);
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
        } else {//竖屏
            // For "9:16", r is 0.5625, so the width is 140.625dp converted to pixels and the
            // height is 250dp.
            layoutParams.width = JZUtils.dip2px(context, 250 * r);
            layoutParams.height = JZUtils.dip2px(context, 250);
        }
        jzvdStd.setLayoutParams(layoutParams);
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

}
