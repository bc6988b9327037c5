/*
 * Shows small AlertDialog popups built from layouts: option pickers that report the chosen
 * position to a SelectIndex callback, and two tip dialogs closed by a button. Every clickable view
 * goes through RxView.clicks with a one-second throttleFirst, so a second tap within that second
 * is dropped. Each click handler first dismisses the dialog and then calls finish if a listener
 * was given. All methods share the single mAlertDialog field of the lazily created instance. Each
 * call overwrites it, and handlers read it when the click happens, so they dismiss the dialog
 * shown most recently.
 */
package com.aldatia.ppy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TaskIntroAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.net.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SelectDialogUtils {

    static SelectDialogUtils selectDialogUtils;
    /**
     * Assigned after the click subscriptions are made; the handlers still find it set, because a
     * click can only come after show() has displayed this dialog. A later call replaces it, and
     * the earlier dialog can then no longer be reached through this field.
     */
    private AlertDialog mAlertDialog;

    public static SelectDialogUtils getInstance() {
        if (selectDialogUtils == null) selectDialogUtils = new SelectDialogUtils();
        return selectDialogUtils;
    }

    /**
     * Two-option picker from item_selector: the first text reports 0 and the second reports 1, and
     * the dialog keeps the default AlertDialog placement.
     */
    public void selectItem(Activity activity, String one, String two, SelectIndex selectIndex) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selector, null, false);
        TextView Tone = view.findViewById(R.id.select_from_one);
        TextView Ttwo = view.findViewById(R.id.select_from_two);
        Tone.setText(one);
        Ttwo.setText(two);
        RxView.clicks(Tone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Dismissing before finish matters: a listener that opens another dialog
                    // through this class overwrites mAlertDialog, and a dismiss called afterwards
                    // would close the new one.
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(0);
                });
        RxView.clicks(Ttwo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(1);
                });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    /**
     * Three-option picker from item_selector2 whose whole rows are the click targets, and the
     * indices are not in row order: row one reports 2, row two reports 0 and row three reports 1.
     * The texts one, two and three go onto the matching rows.
     */
    @SuppressLint("CheckResult")
    public void selectItem(Activity activity, String one, String two, String three, SelectIndex selectIndex) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selector2, null, false);
        TextView Tone = view.findViewById(R.id.select_from_one);
        TextView Ttwo = view.findViewById(R.id.select_from_two);
        TextView TThrree = view.findViewById(R.id.select_from_three);
        Tone.setText(one);
        Ttwo.setText(two);
        TThrree.setText(three);
        View LtOne = view.findViewById(R.id.ll_select_from_one);
        View LTwo = view.findViewById(R.id.ll_select_from_two);
        View LThree = view.findViewById(R.id.ll_select_from_three);
        RxView.clicks(LtOne)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
            if (selectIndex != null) selectIndex.finish(2);
        });
        RxView.clicks(LTwo)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
            if (selectIndex != null) selectIndex.finish(0);
        });
        RxView.clicks(LThree)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
            if (selectIndex != null) selectIndex.finish(1);
        });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
        // The window is pinned to the top right corner after show(). With that gravity, x 25 and y
        // 60 are offsets from the right and top edges, the width of 400 is in pixels, and the
        // height follows the content.
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        windowParams.x = 25;//右上、右下弹框设置x值
        windowParams.y = 60;//右上、右下弹框设置y值
        windowParams.width = 400;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
    }

    /**
     * Activity intro dialog: it is shown at once with an empty list, which is filled when the task
     * request returns.
     */
    @SuppressLint("CheckResult")
    public void showTip(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_active_intro, null, false);
        Button btn = view.findViewById(R.id.btn_i_know);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        // The map carries the access token, platform 1 and tasktype 3 for the task list request.
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", UserInfo.getInstance().getAccessToken());
        map.put("platform", 1);
        map.put("tasktype", 3);
        Api.getTaskService().getTaskListBefor(map, 1)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<Task>>>() {
                    @Override
                    public void onNext(Resonse<List<Task>> listResonse) {
                        // Only a code of 0 fills the list. The layout manager and TaskIntroAdapter
                        // are attached here, so after another code or a failure the recycler has
                        // no adapter and shows nothing.
                        if (listResonse.getCode() == 0) {
                            TaskIntroAdapter adapter = new TaskIntroAdapter(activity);
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            manager.setOrientation(RecyclerView.VERTICAL);
                            recycler.setLayoutManager(manager);
                            recycler.setAdapter(adapter);
                            adapter.addData(listResonse.getObj());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
        // The button only closes the dialog; no callback is reported.
        RxView.clicks(btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
        });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    /**
     * Cash-out intro from view_cashout_intro, with no request and no callback; its single button
     * just dismisses it.
     */
    @SuppressLint("CheckResult")
    public void showCashOutTip(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_cashout_intro, null, false);
        Button btn = view.findViewById(R.id.btn_i_know);
        RxView.clicks(btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
        });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    /**
     * Three-option picker from item_selector_sex reporting 0, 1 and 2 in layout order; no text is
     * set, so the labels come from the layout itself.
     */
    @SuppressLint("CheckResult")
    public void selectSex(Activity activity, SelectIndex selectIndex) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selector_sex, null, false);
        TextView Tone = view.findViewById(R.id.select_from_one);
        TextView Ttwo = view.findViewById(R.id.select_from_two);
        TextView TThrree = view.findViewById(R.id.select_from_three);
        RxView.clicks(Tone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(0);
                });
        RxView.clicks(Ttwo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(1);
                });
        RxView.clicks(TThrree)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(2);
                });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    /**
     * Same layout and indices as selectSex, except that the first option is hidden.
     */
    @SuppressLint("CheckResult")
    public void selectSexTwo(Activity activity, SelectIndex selectIndex) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selector_sex, null, false);
        TextView Tone = view.findViewById(R.id.select_from_one);
        TextView Ttwo = view.findViewById(R.id.select_from_two);
        TextView TThrree = view.findViewById(R.id.select_from_three);
        // A GONE view receives no taps, so index 0 is never reported and only 1 or 2 can reach the
        // listener.
        Tone.setVisibility(View.GONE);
        RxView.clicks(Tone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(0);
                });
        RxView.clicks(Ttwo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(1);
                });
        RxView.clicks(TThrree)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(2);
                });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    /**
     * Four-option menu from item_selector3 reporting 0 to 3 in order, with the four texts set on
     * the options.
     */
    @SuppressLint("CheckResult")
    public void selectChatMume(Activity activity, String one, String two, String three, String four, SelectIndex selectIndex) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selector3, null, false);
        TextView Tone = view.findViewById(R.id.select_from_one);
        TextView Ttwo = view.findViewById(R.id.select_from_two);
        TextView TThrree = view.findViewById(R.id.select_from_three);
        TextView TFor = view.findViewById(R.id.select_from_for);
        Tone.setText(one);
        Ttwo.setText(two);
        TThrree.setText(three);
        TFor.setText(four);
        // The first option is hidden here as well, leaving 1, 2 and 3 as the only indices a tap
        // can produce.
        Tone.setVisibility(View.GONE);
        RxView.clicks(Tone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(0);
                });
        RxView.clicks(Ttwo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(1);
                });
        RxView.clicks(TThrree)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(2);
                });
        RxView.clicks(TFor)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    mAlertDialog.dismiss();
                    if (selectIndex != null) selectIndex.finish(3);
                });
        mAlertDialog = new AlertDialog
                .Builder(activity)
                .setView(view)
                .create();
        mAlertDialog.show();
        // Top right placement as in the three-option picker, but further in (x 50, y 100) and 500
        // pixels wide; alpha 0.9 makes the whole window slightly see-through.
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        windowParams.x = 50;//右上、右下弹框设置x值
        windowParams.y = 100;//右上、右下弹框设置y值
        windowParams.width = 500;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.alpha = 0.9f;
        window.setAttributes(windowParams);
    }


    /**
     * Receives the zero-based index of the tapped option; every picker method accepts null here
     * and then only dismisses the dialog.
     */
    public interface SelectIndex {
        void finish(int index);
    }
}
