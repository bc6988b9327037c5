/*
 * Merchant home page: it lists the merchant's own coupons through the paged base fragment and
 * opens a publish menu from the add button. On creation it asks MerchantPresent for the merchant's
 * certification, and the presenter stores the result back through pullMerchantCertResult. The add
 * button checks that stored certificate: it opens a bottom dialog whose two options set a type on
 * the hosting MerchantActivity and switch it to the "add1" screen. This requires the host activity
 * to be a MerchantActivity.
 */
package com.aldatia.ppy.ui.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Coupon;
import com.aldatia.ppy.model.MerchantCert;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.ui.coupon.CouponActivity;
import com.aldatia.ppy.ui.fragment.BasePagerFragment;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.commitdialog.BottomDialog;

import java.util.HashMap;
import java.util.Map;

public class MerchantFragment extends BasePagerFragment implements View.OnClickListener {

    @BindView(R.id.button_coupon_add)
    ImageView button_coupon_add;

    MerchantAdapter adapter;

    BottomDialog bottomDialog;

    /*
    * 商户认证信息
    */
    MerchantCert merchantCert = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The certification request is sent right after the listener is set, so a tap before the
        // response arrives still sees a null certificate and gets the toast.
        button_coupon_add.setOnClickListener(this);

        ((MerchantPresent) getP()).getMerchantCert(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchant;
    }

    @Override
    public SimpleRecAdapter getAdapter() {

        // The adapter and its click callback are created only once; later calls return the same
        // instance.
        if (adapter == null) {
            adapter = new MerchantAdapter(context);

            adapter.setRecItemClick(new RecyclerItemCallback<Coupon, MerchantAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, Coupon model, int tag, MerchantAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Tapping a coupon opens CouponActivity with the tapped Coupon passed as a
                    // serializable extra under the key "item".
                    Router.newIntent(context)
                            .to(CouponActivity.class)
                            .putSerializable("item", model)
                            .launch();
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
        recyclerView.verticalLayoutManager(this.context);
    }

    @Override
    public MerchantPresent newP() {
        return new MerchantPresent();
    }

    @Override
    public Map getMap() {
        // Only the token and user code go into this map; these are the request parameters for the
        // coupon list.
        Map map = new HashMap();

        String accessToken = UserInfo.getInstance().getAccessToken();
        String userCode = UserInfo.getInstance().getUserCode();

        map.put("accessToken" ,accessToken);
        map.put("userCode" , userCode);

        return map;
    }

    @Override
    public void onClick(View v) {

        // Publishing is allowed only when a certificate has been received and its isCheck value is
        // 1. A null certificate or any other value shows the toast.
        if(merchantCert != null && merchantCert.getIsCheck() ==1){

            showBottomDialog();
        }else{

            getvDelegate().toastLong("商户还没通过认证");
        }

    }


    public static MerchantFragment newInstance() {
        MerchantFragment fragment = new MerchantFragment();
        return fragment;
    }

    private void showBottomDialog() {
        // A new dialog is built on every tap and replaces the previous one in bottomDialog; the
        // item listeners below close whichever one is current.
        bottomDialog = BottomDialog.create(getChildFragmentManager())
                .setLayoutRes(R.layout.popupwindow_public_active_type)
                .setViewListener(view -> {
                    initBottomDialogView(view);
                })
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .setTag("sourceSelect")
                .show();
    }

    private void initBottomDialogView(View view) {
        TextView tv_push = (TextView) view.findViewById(R.id.tv_push);
        TextView tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_pop_cancel);

        // Both options dismiss the dialog and open the same "add1" screen. They differ only in the
        // type set on the activity beforehand: 2 here and 1 for the coupon option.
        tv_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                ((MerchantActivity) getActivity()).type = 2;
                ((MerchantActivity) getActivity()).replaceFragment("add1", null);

            }
        });

        tv_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

                ((MerchantActivity) getActivity()).type = 1;
                ((MerchantActivity) getActivity()).replaceFragment("add1", null);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * The stored certificate is replaced only when the code is 0 and an object is present. Any
     * other response leaves the previous value, which is null until a successful load.
     */
    public void pullMerchantCertResult(Resonse<MerchantCert> t) {
        if (t.getCode() == 0) {
            if (t.getObj() != null) {

                merchantCert = t.getObj();
            }

        }
    }
}
