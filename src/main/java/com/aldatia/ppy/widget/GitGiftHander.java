/*
 * Shows a gift header that fetches the user's gift tasks, counts down to the next available one,
 * and lets the user claim it by tapping a shaking icon. Construction inflates the layout, binds
 * the views, runs the query and hooks up the icon click. The query picks the first task with
 * status 1, stores its id in taskid and passes its start time to setTime. setTime either starts a
 * countdown whose finish reveals the icon, or reveals it at once. The icon click sends the claim
 * for taskid and shows the result in a dialog, and closing that dialog stops the shake, hides the
 * icon and queries again.
 */
package com.aldatia.ppy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.RedenVenlopeBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.StringModel;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.utils.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GitGiftHander extends LinearLayout {

    @BindView(R.id.time_git)
    SnapUpCountDownTimerView time_git;

    @BindView(R.id.ll_time_get)
    LinearLayout ll_time_get;

    @BindView(R.id.rl_gift)
    RelativeLayout rl_gift;

    @BindView(R.id.iv_red_task)
    ImageView iv_red_task;

    @BindView(R.id.tv_get_tip)
    TextView tv_get_tip;

    @BindView(R.id.tv_no_view)
    TextView tv_no_view;

    /**
     * Kept for building the result dialog, which casts it to Activity.
     */
    private Context context;
    /**
     * String form of the selected task id, written by redenvelopeQuery and read by
     * reDenvelopeReceive.
     */
    private String taskid;
    /**
     * Runs the delayed start of the shake animation.
     */
    private Handler handler = new Handler();

    public GitGiftHander(Context context) {
        super(context);
        setupView(context);
    }

    public GitGiftHander(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public GitGiftHander(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // Views must be inflated and bound before initData and initView touch the bound fields.
        inflate(context, R.layout.view_getgift_header, this);
        KnifeKit.bind(this);
        this.context = context;
        initData();
        initView();
    }

    private void initData() {
        redenvelopeQuery();
    }

    private void initView() {
        // throttleFirst drops further taps for one second after a tap that was passed on, so a
        // quick double tap sends one claim.
        RxView.clicks(iv_red_task).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> reDenvelopeReceive());
    }

    public void showGetGiftView(String tip) {
        // A new dialog is built on every call.
        Dialog dialog = new Dialog(context, R.style.walletFrameWindowStyle);
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_gift_get, null, false);
        TextView tv_count = rootView.findViewById(R.id.tv_count);
        ImageView iv_back = rootView.findViewById(R.id.iv_back);
        tv_count.setText(tip);
        // The back image is the dialog's close path: it cancels the running shake, hides the icon,
        // fetches the next task and dismisses the dialog.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if (iv_red_task.getAnimation() != null) {
                iv_red_task.getAnimation().cancel();
            }
            iv_red_task.setVisibility(GONE);
            redenvelopeQuery();
            dialog.dismiss();
        });
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // Requires the view's context to be an Activity, or the cast throws.
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Set after show so the window exists; a display 1080px wide gives a dialog 864px wide.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        p.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(p);


    }

    public void redenvelopeQuery() {
        Api.getUserService().redenvelopeQuery(UserInfo.getInstance().getAccessToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<RedenVenlopeBean>>>() {
                    @Override
                    public void onNext(Resonse<List<RedenVenlopeBean>> listResonse) {
                        // A non-zero code or a network failure leaves the header as it is.
                        if (listResonse.getCode() == 0) {
                            // The first task with status 1 wins, and return ends the scan.
                            for (int i = 0; i < listResonse.getObj().size(); i++) {
                                if (listResonse.getObj().get(i).getStatus() == 1) {
                                    taskid = listResonse.getObj().get(i).getTaskid() + "";
                                    setTime(listResonse.getObj().get(i).getStime());
                                    // The tip shows the win message of the task just before the
                                    // selected one; for example, [A status 2 msg "x", B status 1]
                                    // selects B and shows "x".
                                    if (i >= 1) {
                                        //显示上一条数据的中奖信息
                                        if (!TextUtils.isEmpty(listResonse.getObj().get(i - 1).getWinmsg())) {
                                            tv_get_tip.setVisibility(VISIBLE);
                                            tv_get_tip.setText(listResonse.getObj().get(i - 1).getWinmsg());
                                        } else {
                                            tv_get_tip.setVisibility(GONE);
                                        }

                                    } else {
                                        tv_get_tip.setVisibility(GONE);
                                    }
                                    return;
                                }
                            }
                            // When no task has status 1, the empty notice is shown, plus the first
                            // task's win message if the list is not empty.
                            tv_no_view.setVisibility(VISIBLE);
                            if (listResonse.getObj().size() > 0) {
                                tv_get_tip.setVisibility(VISIBLE);
                                tv_get_tip.setText(listResonse.getObj().get(0).getWinmsg());
                            }

                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                    }

                });
    }

    public void reDenvelopeReceive() {
        Api.getUserService().reDenvelopeReceive(UserInfo.getInstance().getAccessToken(), taskid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<StringModel>() {

                    @Override
                    public void onNext(StringModel stringModel) {
                        // Code 0 shows the coin amount from obj; any other code shows the server
                        // message instead.
                        if (stringModel.getCode() == 0) {
                            //领取成功
                            showGetGiftView("+" + stringModel.getObj() + "金币");
                        } else {
                            showGetGiftView(stringModel.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }

                });
    }

    public void setTime(String stime) {
        // Hidden before parsing, so it stays hidden even when parsing fails.
        tv_no_view.setVisibility(GONE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(stime);
            // Formatting and reparsing the current time drops its milliseconds, so the difference
            // is a whole number of seconds.
            d2 = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d1 == null || d2 == null) return;
        long cha = d1.getTime() - d2.getTime();
        // Example: a start of 12:00:30 and a current time of 12:00:00 give 30000 ms, so 30 seconds
        // of countdown.
        long result1 = cha / 1000;
        if (result1 > 0) {
            ll_time_get.setVisibility(VISIBLE);
            iv_red_task.setVisibility(GONE);
            // The countdown only starts when the timer accepts the value; its listener later swaps
            // the countdown for the icon and starts the shake.
            if (time_git.setTime(result1)) {
                time_git.start();
                time_git.setTimeListener(() -> {
                    iv_red_task.setVisibility(VISIBLE);
                    ll_time_get.setVisibility(GONE);
                    startAn();

                });
            }
        } else {
            // A start time now or in the past reveals the icon right away.
            iv_red_task.setVisibility(VISIBLE);
            ll_time_get.setVisibility(GONE);
            startAn();
        }

    }

    private void startAn() {
        Log.e("aaa", "bbb");
        // The shake begins one second after the icon appears.
        handler.postDelayed(() -> {
            iv_red_task.startAnimation(shakeAnimation(6));
            Log.e("aaa", "bbb1");
        }, 1000);
    }

    public Animation shakeAnimation(int counts) {
        // Rotates around the view's centre, with 20 degrees as the full swing.
        Animation translateAnimation = new RotateAnimation(0, 20,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator swings the value between -1 and 1, so the icon rocks between -20 and
        // 20 degrees, counts times per 3-second run; with 6, that is one swing every half second.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        // Repeats until cancelled, which the dialog's back image does.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(3 * 1000);
        return translateAnimation;
    }

}
