// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

/** Same contract as {@link XActivity} (the app's fork had this variant for one screen). */
public abstract class XWActivity<P extends IPresent> extends XActivity<P> {
}
