// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

public class XPresent<V extends IView> implements IPresent<V> {
    private WeakReference<V> view;

    @Override
    public void attachV(V view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    public boolean hasV() {
        return view != null && view.get() != null;
    }

    protected V getV() {
        V v = view == null ? null : view.get();
        if (v == null) {
            throw new IllegalStateException("The view of " + getClass().getName() + " is not attached");
        }
        return v;
    }
}
