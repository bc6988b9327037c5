/*
 * Shows, on one list screen, either the user's tasks or the coupons they have received, chosen by
 * the "type" int extra. Each path fetches its list with the stored access token through the task
 * service. On a response it builds a fresh adapter and a vertical layout manager, fills the
 * adapter, and shows or hides the empty-state text. The back row finishes the activity, and no
 * presenter is used.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TaskItemRecAdapter;
import com.aldatia.ppy.model.CouponReceive;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.fragment.wall.CouponRecAdapter;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MoreAcitivity extends XActivity {

    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_no_view)
    TextView tv_no_view;


    @Override
    public void initData(Bundle savedInstanceState) {
        initListener();
        // The default of 1 means a missing extra shows tasks; any other value shows coupons.
        if (getIntent().getIntExtra("type",1)==1){
            topTitle.setText("我的任务");
            getMyTaskList();
        }else {
            topTitle.setText("我的优惠券");
            loadReceiveCoupon();
        }
    }




    private void getMyTaskList(){
        // The token is passed directly as an argument here, whereas the coupon request wraps it in
        // a map.
        Api.getTaskService().getMyTaskList(UserInfo.getInstance().getAccessToken(),1)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<TaskReceive>>>() {
                    // A failed request shows the empty text.
                    @Override
                    protected void onFail(NetError error) {
                        tv_no_view.setVisibility(View.VISIBLE);
                        tv_no_view.setText("暂无任务");
                    }

                    @Override
                    public void onNext(Resonse<List<TaskReceive>> result) {
                        // A non-zero code is treated the same as an empty list. On success the
                        // adapter is replaced even when empty, so any earlier list is cleared.
                        if (result.getCode()==0){
                            TaskItemRecAdapter taskItemRecAdapter = new
                                    TaskItemRecAdapter(context);
                            LinearLayoutManager layoutManager = new
                                    LinearLayoutManager(context);

                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler.setLayoutManager(layoutManager);
                            recycler.setAdapter(taskItemRecAdapter);
                            // A null list and an empty list both show the empty text.
                            if (result.getObj()!=null&&result.getObj().size()!=0){
                                tv_no_view.setVisibility(View.GONE);
                                taskItemRecAdapter.addData(result.getObj());
                            }else {
                                tv_no_view.setVisibility(View.VISIBLE);
                                tv_no_view.setText("暂无任务");
                            }
                        }else {
                            tv_no_view.setVisibility(View.VISIBLE);
                            tv_no_view.setText("暂无任务");
                        }
                    }
                });
    }


    /**
     *获取优惠券信息 此处为 我领取过的优惠券
     * */
    public void loadReceiveCoupon(){
        String token = UserInfo.getInstance().getAccessToken();
        Map<String,String> map = new HashMap<>();
        // The token goes under the "accessToken" key; a null token is stored as-is, since HashMap
        // accepts null values.
        map.put("accessToken",token);
        Api.getTaskService().getMyReceiveCouponList(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<CouponReceive>>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Unlike the task path, a failure here only makes the view visible without
                        // setting its text, so it shows whatever text it already holds.
                        tv_no_view.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onNext(Resonse<List<CouponReceive>> result) {
                        if (result.getCode() == 0){
                            CouponRecAdapter couponRecAdapter = new
                                    CouponRecAdapter(context);
                            LinearLayoutManager layoutManager = new
                                    LinearLayoutManager(context);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            recycler.setLayoutManager(layoutManager);
                            recycler.setAdapter(couponRecAdapter);
                            if (result.getObj()!=null&&result.getObj().size()!=0){
                                tv_no_view.setVisibility(View.GONE);
                                couponRecAdapter.addData(result.getObj());
                            }else {
                                tv_no_view.setVisibility(View.VISIBLE);
                                tv_no_view.setText("暂无优惠券");
                            }
                        }else {
                            tv_no_view.setVisibility(View.VISIBLE);
                            tv_no_view.setText("暂无优惠券");
                        }
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void initListener(){
        // Clicks within one second of the first are ignored, so finish is requested once per
        // burst.
        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> finish());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_myfans;
    }

    /**
     * Returning null means there is no presenter; this activity calls Api itself.
     */
    @Override
    public Object newP() {
        return null;
    }

}
