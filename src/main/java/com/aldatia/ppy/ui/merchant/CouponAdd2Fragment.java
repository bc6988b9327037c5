/*
 * Second step of coupon publishing: it reads the first step's Bundle into a request map, adds
 * budget, bid, coupon and address details, uploads the images, and submits. reload shows or hides
 * sections by the activity's type and wires the radio groups, the publish button and a
 * bottom-sheet date picker. save validates the inputs and scales money values by 100. It then
 * chains uploads, cover first, then icon, then each content image in order, swapping local paths
 * for remote ones in mCoupon. After the last upload it submits through the presenter.
 * addCouponResult dismisses the loading dialog and moves to "add3" on code 0.
 */
package com.aldatia.ppy.ui.merchant;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.OssUploadUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdd2Fragment extends MerchantCommFragment implements
        RadioGroup.OnCheckedChangeListener,
        DatePicker.OnDateChangedListener {
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_coupon_money)
    LinearLayout ll_coupon_money;

    @BindView(R.id.radioGroup_ctype)
    RadioGroup radioGroup_ctype;

    @BindView(R.id.radioGroup_coupontype)
    RadioGroup radioGroup_coupontype;

    @BindView(R.id.tv_endtime)
    TextView tv_endtime;

    @BindView(R.id.button_publish)
    Button button_publish;

    @BindView(R.id.tv_onecoinnum)
    EditText tv_onecoinnum;

    @BindView(R.id.tv_money)
    EditText tv_money;

    @BindView(R.id.tv_allcoinnum)
    EditText tv_allcoinnum;

    @BindView(R.id.tv_userpaynum)
    EditText tv_userpaynum;

    @BindView(R.id.tv_storeaddress)
    EditText tv_storeaddress;

    @BindView(R.id.ctype_cpa)
    RadioButton ctype_cpa;

    @BindView(R.id.ctype_cpc)
    RadioButton ctype_cpc;


    /**
     * Year-month-day picker, built once in initTimePicker. Its selection fills tv_endtime.
     */
    private TimePickerView pvTime;
    private String endTime;
    private int type;
    /**
     * Request body for submitCoupon. Entries written before a failed check in save stay in the map
     * until the next attempt overwrites them.
     */
    private Map<String, Object> mCoupon = new HashMap<>();
    private Object lockWait = new Object();
    /**
     * Remote paths of the content images, in the same order as localList, built up by
     * uploadContentImgs.
     */
    private List<String> remoteList = new ArrayList<>();
    /**
     * Local content image paths parsed from the "bottomimg" argument in save.
     */
    private List<String> localList = null;

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The keys read here are the ones CouponAdd1Fragment's next button puts into its Bundle.
        // "backimg", "icon" and "bottomimg" still hold local paths until save uploads them.
        Bundle bundle = getArguments();
        mCoupon.put("title", bundle.getString("title"));  //标题
        mCoupon.put("regiontype", "1"); //固定
        mCoupon.put("des", bundle.getString("subtitle"));  //副标题
        mCoupon.put("explainstr", bundle.getString("content")); //活动说明
        mCoupon.put("backimg", bundle.getString("backimg")); //封面
        mCoupon.put("icon", bundle.getString("icon")); //图片
        mCoupon.put("bottomimg", bundle.getString("bottomimg")); //底部图片
        reload();
    }

    public void reload() {
        type = ((MerchantActivity) getActivity()).type;
        // The activity's type is sent as coupontype and also decides which sections show.
        mCoupon.put("coupontype", type);  //1 优惠卷
        // For type 2 no ctype entry is written, and save skips the coupon price, end date and user
        // pay checks, since those are guarded by type == 1.
        if (type == 2) {  //品牌 推广显示
            ctype_cpa.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            ll_coupon_money.setVisibility(View.GONE);
        } else {   //优惠卷
            ll_time.setVisibility(View.VISIBLE);
            ll_coupon.setVisibility(View.VISIBLE);
            ll_coupon_money.setVisibility(View.GONE);
            ctype_cpa.setVisibility(View.VISIBLE);
            // Starts the charge type at 2, the value the cpa radio button also sets. The user-pay
            // section stays hidden until a radio change shows it.
            mCoupon.put("ctype", 2);
        }

        radioGroup_coupontype.setOnCheckedChangeListener(this);
        radioGroup_ctype.setOnCheckedChangeListener(this);
        button_publish.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        initTimePicker();

    }


    private void initTimePicker() {
        // Shows only year, month and day. The range starts at the current moment with no upper
        // bound, so past days can't be chosen.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_endtime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setRangDate(Calendar.getInstance(), null)
                .isDialog(true)
                .build();

        // Restyles the picker's dialog as a full-width bottom sheet with a slide animation and a
        // light 0.1 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The result is zero-padded year-month-day with hyphens, the form stored as "endtime".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_2add;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_endtime:
                // Opens the picker. Its onTimeSelect callback writes the chosen day into
                // tv_endtime.
                pvTime.show(tv_endtime);
                break;
            case R.id.button_publish: {
                save();
                break;
            }
        }
    }


    private void save() {
        // Money fields are entered in whole units and sent multiplied by 100: "12.5" becomes 1250.
        BigDecimal multiply = new BigDecimal("100");
        if (TextUtils.isEmpty(tv_allcoinnum.getText())) {
            getvDelegate().toastShort("请输入总预算");
            return;
        }
        BigDecimal bigDecimal = new BigDecimal(tv_allcoinnum.getText().toString());
        bigDecimal = bigDecimal.multiply(multiply);
        // intValue drops any fraction after scaling, so "0.005" becomes 0.5 and is sent as 0.
        mCoupon.put("allmoneynum", bigDecimal.intValue());

        if (TextUtils.isEmpty(tv_onecoinnum.getText())) {
            getvDelegate().toastShort("请输入出价");
            return;
        }

        BigDecimal biocdecimal = new BigDecimal(tv_onecoinnum.getText().toString());
        biocdecimal = biocdecimal.multiply(multiply);
        mCoupon.put("onemoneynum", biocdecimal.intValue());


        if (type == 1) {
            if (TextUtils.isEmpty(tv_money.getText())) {
                getvDelegate().toastShort("请输入优惠券金额");
                return;
            }
            // The coupon amount is parsed as a whole number and, unlike the other money fields, is
            // not multiplied by 100.
            mCoupon.put("couponPrice", Integer.valueOf(tv_money.getText().toString()));
        }



        if (type == 1) {
            if (TextUtils.isEmpty(tv_endtime.getText())) {
                getvDelegate().toastShort("请输入优惠券截止日期");
                return;
            }
            mCoupon.put("endtime", tv_endtime.getText().toString());
        }


        // The charge type chosen (the map entry onCheckedChanged sets; reload starts it at 2).
        if (type == 1 && Integer.valueOf(2).equals(mCoupon.get("ctype"))) {
            // User pay is required only for type 1 when ctype is 2. It is scaled by 100 like the
            // budget and the bid.
            if (TextUtils.isEmpty(tv_userpaynum.getText())) {
                getvDelegate().toastShort("请输入用户领取支付金币");
                return;
            }
            BigDecimal bigDecimalUserPay = new BigDecimal(tv_userpaynum.getText().toString());
            bigDecimalUserPay = bigDecimalUserPay.multiply(multiply);
            mCoupon.put("userpaynum", bigDecimalUserPay.intValue());
        }


        if (TextUtils.isEmpty(tv_storeaddress.getText())) {
            getvDelegate().toastShort("请选择店铺地址");
            return;
        }
        mCoupon.put("storeaddress", tv_storeaddress.getText().toString());


        // These are the original arguments, so every save uploads from the local paths, even after
        // an earlier attempt put remote paths into mCoupon.
        String localBackimagePath = getArguments().getString("backimg");
        String iconBackimagePath = getArguments().getString("icon");
        String localContentImage = getArguments().getString("bottomimg");

        try {
            Gson gson = new Gson();
            localList = Arrays.asList(gson.fromJson(localContentImage, String[].class));
        } catch (Exception e) {
            // unparsable image list leaves localList as it was
        }

        if(localList==null||localList.isEmpty()){
            getvDelegate().toastShort("请选择详情图片");
            return;
        }
        index = 0;
        remoteList.clear();
        // Dismissed in addCouponResult or when an upload fails.
        LoadingDialogUtils.getInstance().show(context);
        // Uploads run one after another: cover, then icon inside its success callback, then the
        // content images. A failure at any step shows a toast, closes the loading dialog and stops
        // the chain.
        OssUploadUtils.getInstance().upLoad(localBackimagePath, new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String remotePath) {
                // Replaces the local cover path in the map with the uploaded path, so submitCoupon
                // receives remote locations.
                mCoupon.put("backimg", remotePath);
                OssUploadUtils.getInstance().upLoad(iconBackimagePath, new OssUploadUtils.OssUploadListener() {
                    @Override
                    public void onSuccess(String remotePath) {
                        mCoupon.put("icon", remotePath);
                        uploadContentImgs();
                    }

                    @Override
                    public void onFailure() {
                        getvDelegate().toastShort("Failure!");
                        LoadingDialogUtils.getInstance().dismiss();
                    }
                });
            }

            @Override
            public void onFailure() {
                getvDelegate().toastShort("Failure!");
                LoadingDialogUtils.getInstance().dismiss();
            }
        });


    }

    @Override
    public void addCouponResult(Resonse<Long> response) {
        // Runs on both outcomes and closes the dialog that save opened before the uploads.
        LoadingDialogUtils.getInstance().dismiss();
        if (response.getCode() == 0) {
            getvDelegate().toastLong("保存成功");
            Bundle bundle = new Bundle();
            // response.getObj() is the new coupon's id, passed on as text.
            bundle.putString("couponid", String.valueOf(response.getObj()));
            bundle.putString("title", (String) mCoupon.get("title"));
            // The budget is passed as typed, in whole units, not the value scaled by 100 that was
            // submitted.
            bundle.putString("money", tv_allcoinnum.getText().toString());
            ((MerchantActivity) getActivity()).replaceFragment("add3", bundle);
        } else {
            getvDelegate().toastLong(response.getMsg());
        }

    }


    private int ctype = 2;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Both radio groups share this listener. Only the two ctype buttons are handled; ids from
        // radioGroup_coupontype match no case and change nothing.
        switch (checkedId) {

            case R.id.ctype_cpa:
                // cpa sets ctype 2 and shows the user-pay section that save then requires. cpc
                // sets 1 and hides it.
                mCoupon.put("ctype", 2);
                ll_coupon_money.setVisibility(View.VISIBLE);
                break;

            case R.id.ctype_cpc:
                mCoupon.put("ctype", 1);
                ll_coupon_money.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        endTime = year + "-" + monthOfYear + "-" + dayOfMonth;
    }

    /**
     * Position of the next content image. Each save() starts it and remoteList over.
     */
    int index = 0;

    /**
     * Uploads localList one image at a time by calling itself from each success callback, so
     * remoteList keeps localList's order. With three images it runs four times, and the fourth
     * call submits.
     */
    private void uploadContentImgs() {
        // save returns before the uploads when localList is empty, so this end case is reached
        // only after at least one upload.
        if (index >= localList.size()) {
            Gson gson = new Gson();
            mCoupon.put("bottomimg", gson.toJson(remoteList));  //底部图片数组 json
            MerchantCommPresent couponAddPresent = (MerchantCommPresent) getP();
            couponAddPresent.submitCoupon(mCoupon, context);
            return;
        }

        String localPath = localList.get(index);
        OssUploadUtils.getInstance().upLoad(localPath, new OssUploadUtils.OssUploadListener() {
            @Override
            public void onSuccess(String remotePath) {
                // index advances only after a success. A failure leaves it where it is and ends
                // the chain, and the next save restarts from 0.
                index++;
                remoteList.add(remotePath);
                uploadContentImgs();
            }

            @Override
            public void onFailure() {
                getvDelegate().toastShort("Failure!");
                LoadingDialogUtils.getInstance().dismiss();
            }
        });
    }
}
