// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

/**
 * Base activity: onCreate sets {@code context}, creates the presenter, inflates and binds
 * getLayoutId() (when &gt; 0), then calls bindEvent() and initData(). newP() may return null.
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {
    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getP();
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
        }
        bindEvent();
        initData(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    protected VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegateBase(this);
        }
        return vDelegate;
    }

    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    @Override
    public void bindUI(View rootView) {
        KnifeKit.bind(this);
    }

    @Override
    public void bindEvent() {
    }

    /**
     * Never read here; XDroidMvp's XActivity inflates this menu in onCreateOptionsMenu when it is
     * above zero.
     */
    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    /**
     * Never read here; XDroidMvp's XActivity registers on its event bus when this returns true.
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
    }
}
