// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

public interface VDelegate {
    void toastShort(String msg);

    void toastLong(String msg);
}
