/*
 * Base class for merchant screens that share MerchantCommPresent: the presenter calls these result
 * hooks, which do nothing here and are overridden by subclasses that need them.
 */
package com.aldatia.ppy.ui.merchant;

import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.aldatia.ppy.model.MerchantCert;
import com.aldatia.ppy.model.Resonse;

public abstract class MerchantCommFragment extends XFragment<MerchantCommPresent> implements View.OnClickListener{
    public void pullMerchantCertResult(Resonse<MerchantCert> t){

    }

    public void submitMerchantCertResult(Resonse<Object> t){

    }

    public void addCouponResult(Resonse<Long> t){

    }

    /**
     * Each fragment instance gets its own presenter, created when the framework asks for one.
     */
    @Override
    public MerchantCommPresent newP() {
        return new MerchantCommPresent();
    }
}
