/*
 * Runs the same gift countdown as GiftTimer2Utils: a draggable button with a progress ring in a
 * host ViewGroup, a shake and lock at 100, and a coin dialog with an optional ad. That flow ends
 * in a claim request, after which the ring restarts. Here currentTime is static and onDestroy
 * drops the shared instance. A later getInstante therefore builds a new object, but the ring still
 * resumes from the last progress. The host must call initGift first and forward onPause, onResume
 * and onDestroy.
 */
package com.aldatia.ppy.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.telmevo.TelmeVo;
import com.telmevo.callback.BigFishListener;
import com.yilan.sdk.common.util.ToastUtil;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.GiftGetBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.PhoneLoginActivity;
import com.aldatia.ppy.widget.CircleProgressView;
import com.aldatia.ppy.widget.DragFloatActionButton;

public class GiftTimer3Utils {


    /**
     * Shared instance; onDestroy sets it to null, so the next getInstante creates a fresh one.
     */
    private static GiftTimer3Utils giftTimerUtils;
    Context context;
    private ViewGroup viewGroup;
    private CircleProgressView cpv_ad;
    private ImageView iv_gift;
    private DragFloatActionButton rv_ad;
    /**
     * Set by onPause so that onResume rebuilds the button.
     */
    private boolean isHome = false;
    /**
     * True while an ad is on screen. Pause and resume then return early, so leaving for the ad
     * does not remove the button.
     */
    boolean isAd = false;
    /**
     * Static, so the progress outlives the instance that onDestroy drops. A new instance starts
     * its ring at the last reported value.
     */
    private static int currentTime = 0;
    /**
     * Ring duration in milliseconds: the coin countdown times 1000.
     */
    private int time;

    public static GiftTimer3Utils getInstante() {
        if (giftTimerUtils == null) {
            giftTimerUtils = new GiftTimer3Utils();
        }
        return giftTimerUtils;
    }

    /**
     * Stores the context and container that showGift and the network callbacks use, so it must
     * come before any other call.
     */
    public void initGift(Context context, ViewGroup viewGroup) {
        ReadCordUtils.getInstante().start();
        this.viewGroup = viewGroup;
        this.context = context;
        showGift();
    }

    /**
     * Puts the button at the right edge, centred vertically, with a 40-pixel right margin.
     */
    private FrameLayout.LayoutParams getViewLayout() {
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        textLayoutParams.rightMargin = 40;
        return textLayoutParams;
    }

    /**
     * Inflates a new button on each call, both on first show and on resume after a pause.
     */
    private void showGift() {
        rv_ad = (DragFloatActionButton) View.inflate(context, R.layout.view_gift, null);
        cpv_ad = rv_ad.findViewById(R.id.cpv_ad);
        iv_gift = rv_ad.findViewById(R.id.iv_gift);
        viewGroup.addView(rv_ad, getViewLayout());
        onAnimProgressListener = new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void valueUpdate(int value) {
                currentTime = value;
                // Reaching 100 starts the shake and pins the button, which turns a click into a
                // claim.
                if (value == 100) {
                    iv_gift.startAnimation(shakeAnimation(6));
                    rv_ad.setCanMove(false);
                }
            }
        };
        time = SysConfig.getInstance().getCoin_countdown() * 1000;
        // A finished ring is moved back to 99 so one step remains, letting the new views hit 100
        // again and lock.
        if (currentTime == 100) currentTime = 99;
        rv_ad.setCanMove(true);
        cpv_ad.startAnimProgress(currentTime, 100, time);
        cpv_ad.setCurrent(currentTime);
        cpv_ad.setOnAnimProgressListener(onAnimProgressListener);
        rv_ad.setOnClickListener(view -> {
            // Clicks only claim after the ring has finished; while the button can move, they do
            // nothing here.
            if (!rv_ad.isCanMove()) {
                // With no access token, the click opens phone login instead of the claim request.
                if (TextUtils.isEmpty(UserInfo.getInstance().getAccessToken())) {
                    Router.newIntent((Activity) context).to(PhoneLoginActivity.class).launch();
                    return;
                }
                Api.getUserService().getCountDownDisPlay(UserInfo.getInstance().getAccessToken())
                        .compose(XApi.getApiTransformer())
                        .compose(XApi.getScheduler())
                        .subscribe(new ApiSubscriber<Resonse<GiftGetBean>>() {
                            @Override
                            protected void onFail(NetError error) {
                                ToastUtil.show(context, "获取金币失败");
                            }

                            @Override
                            public void onNext(Resonse<GiftGetBean> giftGetBeanResonse) {
                                showDialog(giftGetBeanResonse.getObj().coin, giftGetBeanResonse.getObj().key);
                            }
                        });
            }

        });
    }

    private CircleProgressView.OnAnimProgressListener onAnimProgressListener;

    /**
     * Shows num coins in a dialog. Option 0 plays an ad and claims with status "1"; any other
     * option claims with status "0". Both send key.
     */
    public void showDialog(String num, String key) {
        DialogAdUtils.getInstance().selectItem(context, num, select -> {
            if (select == 0) {
                // Raised before the ad starts, so that the lifecycle calls it triggers skip
                // teardown and rebuild.
                isAd = true;
                TelmeVo telmeVo = new TelmeVo.Builder((Activity) context, null, SysConfig.getInstance().getDouble_page_positioncode())
                        .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                        .setType(2)
                        .setBigFishListener(new BigFishListener() {
                            @Override
                            public void onAdLoadFailed(String s) {
                                // A failed ad load still claims with status "1", the same as
                                // closing the ad.
                                isAd = false;
                                getCountDown("1", key);
                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClose() {
                                isAd = false;
                                getCountDown("1", key);
                            }

                            @Override
                            public void onAdloadSuccess(String s) {

                            }
                        }).build();
                telmeVo.show();
            } else {
                getCountDown("0", key);
            }
        });
    }

    /**
     * On success and on failure alike, it restarts the ring from the beginning, clears the shake
     * and unpins the button. Only the toast depends on the result code.
     */
    public void getCountDown(String status, String key) {
        Api.getUserService().getCountDown(UserInfo.getInstance().getAccessToken(), status, key)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        cpv_ad.startAnimProgress(100, time);
                        iv_gift.clearAnimation();
                        rv_ad.setCanMove(true);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        cpv_ad.startAnimProgress(100, time);
                        iv_gift.clearAnimation();
                        rv_ad.setCanMove(true);
                        if (baseModel.getCode() == 0) {
                            ToastUtil.show(context, "领取成功");
                        } else {
                            ToastUtil.show(context, baseModel.getMsg());
                        }
                    }
                });
    }

    /**
     * Rotates 0 to 20 degrees about the centre, swinging counts times in each 3-second run and
     * repeating until cleared.
     */
    private Animation shakeAnimation(int counts) {
        Animation rotateAnimation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Interpolator interpolator = new CycleInterpolator(counts);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(3000);
        return rotateAnimation;
    }

    public void onResume() {
        Log.e("aaa", "onResume");
        // Skipped while an ad is up, matching the early return in onPause.
        if (isAd) {
            return;
        }
        if (isHome) {
            cpv_ad.setOnAnimProgressListener(onAnimProgressListener);
            showGift();
            isHome = false;
        }
    }

    public void onPause() {
        Log.e("aaa", "onPause");
        if (isAd) {
            return;
        }
        // Clears every child of viewGroup and detaches the listener so currentTime stops changing
        // until the rebuild.
        isHome = true;
        cpv_ad.setOnAnimProgressListener(null);
        viewGroup.removeAllViews();
        cpv_ad.onPause();
    }

    /**
     * Stops ReadCordUtils and the ring, and drops the instance with its views; the progress stays
     * in the static currentTime.
     */
    public void onDestroy() {
        Log.e("aaa", "onDestroy");
        ReadCordUtils.getInstante().cancle();
        isHome = false;
        if (cpv_ad != null) {
            cpv_ad.setOnAnimProgressListener(null);
            cpv_ad.onPause();
        }
        giftTimerUtils = null;
    }
}
