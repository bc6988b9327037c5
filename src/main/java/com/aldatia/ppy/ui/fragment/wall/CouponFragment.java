/*
 * Gives the shared paging fragment a vertical list of coupons shown by MerchantAdapter, with
 * PWallPager as presenter. Tapping a row opens CouponActivity with the tapped Coupon.
 */
package com.aldatia.ppy.ui.fragment.wall;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.present.PBasePager;
import com.aldatia.ppy.ui.coupon.CouponActivity;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.ui.merchant.MerchantAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The coupon wall (PWallPager's type 1): the coupons still to be had; a row opens the coupon,
 * where it is claimed with coins.
 */
public class CouponFragment extends BasePagerFragment {
    MerchantAdapter adapter;

    @Override
    public SimpleRecAdapter getAdapter() {
        // The adapter and its click callback are built on the first call and the same instance is
        // returned afterwards, so the list never gets a second adapter.
        if (adapter == null) {
            adapter = new MerchantAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<Coupon, MerchantAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Coupon model, int tag, MerchantAdapter.ViewHolder holder) {
                    // The tapped Coupon is passed whole under the key item, where CouponActivity
                    // can read it back as a Serializable.
                    Router.newIntent(context).to(CouponActivity.class).putSerializable("item", model).launch();
                }
            });
        }
        return adapter;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
    }

    @Override
    public PBasePager newP() {
        return new PWallPager();
    }

    @Override
    public Map getMap() {
        // The map is empty, so this list adds no request parameters; in particular it sends no
        // access token, unlike MyTaskFragment.
        return new HashMap<String, String>();
    }
}
