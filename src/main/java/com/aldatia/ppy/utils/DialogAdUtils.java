/*
 * Shows a non-cancelable, centered dialog with an ad banner, a caption and two image choices, and
 * reports which choice was tapped. selectItem inflates the layout, loads the ad into its
 * container, wires both choices and then shows the dialog sized to the screen. Each choice closes
 * the dialog held in mAlertDialog and passes index 0 or 1 to the SelectIndex callback.
 */
package com.aldatia.ppy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevo.TelmeVo;
import com.telmevo.callback.BigFishListener;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;

import java.util.concurrent.TimeUnit;

public class DialogAdUtils {
    static DialogAdUtils dialogAdUtils;

    public static DialogAdUtils getInstance() {
        if (dialogAdUtils == null) {
            dialogAdUtils = new DialogAdUtils();
        }
        return dialogAdUtils;
    }



    /**
     * Receives 0 for the first choice and 1 for the second.
     */
    public interface SelectIndex {
        void finish(int index);
    }

    public void selectItem(Context mContext,String tag,SelectIndex selectIndex) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_git, null, false);
        ImageView select_from_one=view.findViewById(R.id.select_from_one);
        TextView tv_count=view.findViewById(R.id.tv_count);
        ImageView select_from_two=view.findViewById(R.id.select_from_two);
        LinearLayout ll_ad=view.findViewById(R.id.ll_ad);
        tv_count.setText(tag);

        // The context is cast to Activity here and below, so callers must pass an Activity; the ad
        // uses the popup position code and is tagged with the current user code.
        TelmeVo.Builder builder = new TelmeVo.Builder((Activity) mContext,ll_ad, SysConfig.getInstance().getPopup_page_positioncode()).setChmsg("snuid=" + UserInfo.getInstance().getUserCode()).setCorner(5.0f).isshowTitle(false).serAspectRatio(2.0f);
        builder.setBigFishListener(new BigFishListener() {
            @Override
            public void onAdloadSuccess(String msg) {
            }
            @Override
            public void onAdLoadFailed(String msg) {
                // If the ad fails to load, the first choice is hidden, leaving only the second.
                select_from_one.setVisibility(View.GONE);
            }
            @Override
            public void onAdShow() {
            }
            @Override
            public void onAdClick() {
            }
            @Override
            public void onAdClose() {
            }
        });
        builder.build().show();

        // Clicks are throttled to one per second to avoid repeated callbacks, and mAlertDialog is
        // read only when a click happens, after it has been created below.
        RxView.clicks(select_from_one).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
            if (selectIndex!=null){
                selectIndex.finish(0);
            }
        });
        RxView.clicks(select_from_two).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
            if (selectIndex!=null){
                selectIndex.finish(1);
            }
        });
        mAlertDialog = new Dialog(mContext, R.style.walletFrameWindowStyle);
        mAlertDialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
        Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp =  mAlertDialog.getWindow().getAttributes();
        // The width is 80% of the display width, e.g. 1080 px gives 864; the height stays
        // wrap-content from the content view's layout params.
        lp.width = (int)(display.getWidth() * 0.8);
        lp.gravity = Gravity.CENTER;
        mAlertDialog.getWindow().setAttributes(lp);
    }
    private Dialog mAlertDialog;
}
