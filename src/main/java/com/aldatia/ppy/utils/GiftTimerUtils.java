/*
 * Shows a draggable gift icon with a circular countdown on the current screen and turns a full
 * circle into a coin reward. initGift attaches the icon, and the progress listener makes it
 * claimable at 100. A tap fetches the coin amount, showDialog offers an ad or a direct claim, and
 * getCountDown sends the claim and restarts the countdown. One shared instance tracks the host
 * screen and keeps covered screens on two stacks, so onPause can hand the icon back when the top
 * screen finishes. The host screen must forward onResume, onPause and onDestroy.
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
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayDeque;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.telmevo.TelmeVo;
import com.yilan.sdk.common.util.ToastUtil;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.PhoneLoginActivity;
import com.aldatia.ppy.widget.CircleProgressView;
import com.aldatia.ppy.widget.DragFloatActionButton;

public class GiftTimerUtils {
    //礼包的一个定时器跳动图标
    private DragFloatActionButton rv_ad;
    private ImageView iv_gift;
    private CircleProgressView cpv_ad;//转圈的view
    private static GiftTimerUtils giftTimerUtils;
    /**
     * Countdown length in milliseconds, set from the configured seconds each time the icon is
     * built.
     */
    private int time;
    /**
     * Package-visible so GiftGetSubscriber can show its failure toast on the current screen.
     */
    Context context;
    private ViewGroup viewGroup;
    private boolean isHome = false;//表示是否点击home
    boolean isAd = false;//是否点击广告
    /**
     * Screens covered by a newer initGift call, pushed in pairs and popped in pairs so the two
     * stacks stay aligned.
     */
    private final ArrayDeque<Context> pausedContexts = new ArrayDeque<>();
    private final ArrayDeque<ViewGroup> pausedGroups = new ArrayDeque<>();

    /**
     * There is one instance for every screen, so context and viewGroup are those of the latest
     * initGift call, or of the paused screen beneath it once that screen finishes.
     */
    public static GiftTimerUtils getInstante() {
        // Lazily created on first use; afterwards every caller gets this same object and so shares
        // one host screen and one countdown position.
        if (giftTimerUtils == null) {
            giftTimerUtils = new GiftTimerUtils();
            return giftTimerUtils;
        }
        return giftTimerUtils;
    }

    public void initGift(Context context, ViewGroup viewGroup) {
        //开启时长阅读
        ReadCordUtils.getInstante().start();
        // Only a screen that is already paused (isHome) is kept, and a repeat call for the same
        // viewGroup pushes nothing.
        if (isHome && this.viewGroup != null && this.viewGroup != viewGroup) {
            pausedContexts.push(this.context);
            pausedGroups.push(this.viewGroup);
        }
        isHome = false;
        this.viewGroup = viewGroup;
        this.context = context;
        showGift();
    }

    private FrameLayout.LayoutParams getViewLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 40;
        return lp;
    }

    /**
     * Last progress value reported by the circle, 0 to 100; it survives onPause, so the rebuilt
     * icon resumes where the old one stopped.
     */
    private int currentTime = 0;

    private void showGift() {
        // A new icon view is inflated on every call, so after a pause the removed icon is replaced
        // rather than re-added.
        rv_ad = (DragFloatActionButton) View.inflate(context, R.layout.view_gift, null);
        cpv_ad = (CircleProgressView) rv_ad.findViewById(R.id.cpv_ad);
        iv_gift = (ImageView) rv_ad.findViewById(R.id.iv_gift);
        viewGroup.addView(rv_ad, getViewLayout());
        onAnimProgressListener = new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void valueUpdate(int sweepAngle) {
                currentTime = sweepAngle;
                // A full circle makes the icon claimable: it starts shaking and stops dragging,
                // and the click handler below acts only when dragging is off.
                if (sweepAngle == 100) {
                    iv_gift.startAnimation(shakeAnimation(6));
                    rv_ad.setCanMove(false);
                }
            }
        };
        // For example, a configured countdown of 30 gives 30000 ms for the circle to run from 0 to
        // 100.
        time = SysConfig.getInstance().getCoin_countdown() * 1000;
        // A saved value of 100 is lowered to 99, so the animation restarts just below full and
        // climbs to 100 again instead of starting at its end.
        if (currentTime == 100) {
            currentTime = 99;
        }
        rv_ad.setCanMove(true);
        cpv_ad.startAnimProgress(currentTime, 100, time);
        cpv_ad.setCurrent(currentTime);
        cpv_ad.setOnAnimProgressListener(onAnimProgressListener);
        rv_ad.setOnClickListener(view -> {
            if (!rv_ad.isCanMove()) {
                // Without an access token, the tap opens phone login instead of requesting coins.
                if (TextUtils.isEmpty(UserInfo.getInstance().getAccessToken())) {
                    Router.newIntent((Activity) context)
                            .to(PhoneLoginActivity.class)
                            .launch();
                } else {
                    //获取金币
                    Api.getUserService().getCountDownDisPlay(UserInfo.getInstance().getAccessToken())
                            .compose(XApi.getApiTransformer())
                            .compose(XApi.getScheduler())
                            .subscribe(new GiftGetSubscriber(GiftTimerUtils.this));
                }
            }
        });
    }

    //展示金币数量的dialog
    public void showDialog(String coin, final String key) {
        // Item 0 claims through an ad. isAd is set before the ad opens, so the pause and resume it
        // causes do not remove and rebuild the icon, and GiftAdListener claims with watch "1" when
        // the ad ends. Any other item claims at once with watch "0".
        DialogAdUtils.getInstance().selectItem(context, coin, item -> {
            if (item == 0) {
                isAd = true;
                new TelmeVo.Builder(((Activity) context), null, SysConfig.getInstance().getDouble_page_positioncode())
                        .setChmsg("snuid=" + UserInfo.getInstance().getUserCode())
                        .setType(2)
                        .setBigFishListener(new GiftAdListener(GiftTimerUtils.this, key))
                        .build()
                        .show();
            } else {
                getCountDown("0", key);
            }
        });
    }

    //领取金币
    public void getCountDown(String watch, String key) {
        // Failure and reply end the same way: the circle restarts, the shake stops and the icon
        // becomes draggable again, so taps are ignored until the next full circle. A reply with
        // code 0 toasts success, and any other code toasts the server message.
        Api.getUserService().getCountDown(UserInfo.getInstance().getAccessToken(), watch, key)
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
                    public void onNext(BaseModel bean) {
                        cpv_ad.startAnimProgress(100, time);
                        iv_gift.clearAnimation();
                        rv_ad.setCanMove(true);
                        if (bean.getCode() == 0) {
                            ToastUtil.show(context, "领取成功");
                        } else {
                            ToastUtil.show(context, bean.getMsg());
                        }
                    }
                });
    }

    private CircleProgressView.OnAnimProgressListener onAnimProgressListener;

    private Animation shakeAnimation(int counts) {
        RotateAnimation rotate;
        // Rotates between 0 and 20 degrees about the view's center. CycleInterpolator(counts)
        // gives counts swings per 3000 ms run, so 6 means one swing every half second, and a
        // repeat count of -1 keeps going until clearAnimation.
        rotate = new RotateAnimation(0, 20,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        CycleInterpolator interp = new CycleInterpolator(counts);
        rotate.setInterpolator(interp);
        rotate.setRepeatCount(-1);
        rotate.setDuration(3000);
        return rotate;
    }

    public void onResume() {
        Log.e("aaa", "onResume");
        // While an ad is showing, the ad's own pause and resume leave the icon alone.
        if (isAd) {
            return;
        }
        // Rebuilds only after a matching onPause; showGift inflates a fresh icon that resumes from
        // currentTime.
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
        isHome = true;
        // The listener is detached before the views go, so the old circle can no longer change
        // currentTime.
        cpv_ad.setOnAnimProgressListener(null);
        // removeAllViews clears every child of the host group, not only the icon.
        viewGroup.removeAllViews();
        cpv_ad.onPause();
        // When the top screen is finishing, the screen beneath it becomes the host again, so its
        // next onResume rebuilds the icon there.
        if (context instanceof Activity && ((Activity) context).isFinishing() && !pausedGroups.isEmpty()) {
            context = pausedContexts.pop();
            viewGroup = pausedGroups.pop();
        }
    }

    public void onDestroy() {
        Log.e("aaa", "onDestroy");
        //计入时长
        ReadCordUtils.getInstante().cancle();
        // With isHome cleared, a later onResume does not rebuild the icon until another onPause
        // happens.
        isHome = false;
    }
}
