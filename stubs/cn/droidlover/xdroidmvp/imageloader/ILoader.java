// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    void loadNetNorm(ImageView target, String url, Options options);

    void loadCircle(String url, ImageView target, Options options);

    void loadCircleNorm(String url, ImageView target, Options options);

    void loadCornerNet(String url, ImageView target, int radius, Options options);

    /** Placeholder and error drawables; a value &lt;= 0 means none. */
    class Options {
        final int loadingResId;
        final int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }
    }
}
