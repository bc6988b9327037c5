/*
 * Edits the user's topic filter settings: distance, age range, sex and the distance switch, along
 * with clearing caches and opening the block list. initData asks the presenter for the saved
 * settings, and topicSettingResult copies them into fields, fills the views and only then attaches
 * the slider listeners. Each edit updates a field and calls isOpenSave, which compares all five
 * values with the loaded snapshot to show or hide the save button. Saving sends the five values to
 * the presenter, and topicSettingSubResult closes the page on code 0. Leaving with unsaved changes
 * asks first.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.aldatia.ppy.Config;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicSettingBean;
import com.aldatia.ppy.present.SettingPresent;
import com.aldatia.ppy.utils.DeleteFileUtil;
import com.aldatia.ppy.utils.GlideCacheUtil;
import com.aldatia.ppy.utils.SelectDialogUtils;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;
import com.aldatia.ppy.widget.EaseSwitchButton;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

public class SettingActivity extends XActivity<SettingPresent> {
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.rl_block)
    RelativeLayout rl_block;
    @BindView(R.id.switch_btn)
    EaseSwitchButton switch_btn;
    @BindView(R.id.tv_distence)
    TextView tv_distence;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.rsb_age)
    RangeSeekBar rsb_age;
    @BindView(R.id.rsb_distence)
    RangeSeekBar rsb_distence;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.top_right)
    TextView top_right;
    @BindView(R.id.top_title)
    TextView top_title;
    @BindView(R.id.tv_location)
   TextView tv_location;
    /**
     * Snapshot of the settings as loaded; isOpenSave compares the edited values against it.
     */
    private TopicSettingBean topicSettingBean;
    /**
     * Distance in km, kept between 0 and 50 by topicSettingResult; the slider stores twice this
     * value.
     */
    private int distance;
    private int agemin;
    private int agemax;
    /**
     * 1 when the switch is open, 0 when it is closed.
     */
    private int isresizedistance;
    /**
     * 0 means no limit, 1 means male, and any other value is shown as female.
     */
    int sex;
    /**
     * The no-argument presenter call loads the saved settings; the five-argument call saves them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        top_title.setText("设置");
        top_right.setText("保存");
        tv_location.setText(UserInfo.getInstance().getCity());
        getP().topicSettingMessage();
        initListener();
    }

    @SuppressLint("CheckResult")
    private void initListener(){
        // throttleFirst drops repeated clicks within the window (1 or 2 seconds), so a double tap
        // cannot close the page or save twice.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            if(isOpenSave()){
               showCloseTips();
            }else{
                finish();
            }
        });
        RxView.clicks(rl_clear).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Deletes the app's file folder and Glide's image cache, then confirms with a
                // toast.
                DeleteFileUtil.deleteDirectory(Config.FILE_SAVE_DIR);
                GlideCacheUtil.getInstance().clearImageAllCache(context);
                getvDelegate().toastShort("缓存清除成功");
            }
        });
        RxView.clicks(rl_block).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                Router.newIntent(context).to(BlockAcitivity.class)
                    .launch();
            }
        });
        //保存数据
        RxView.clicks(top_right).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Saves the current edited values, whether or not they differ from the snapshot.
                getP().topicSettingMessage(distance,isresizedistance,sex,agemin,agemax);
            }
        });
        RxView.clicks(switch_btn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if(switch_btn.isSwitchOpen()){
                    switch_btn.closeSwitch();
                    isresizedistance=0;
                }else{
                    switch_btn.openSwitch();
                    isresizedistance=1;
                }
                // Called for its effect on the save button's visibility; the return value is not
                // needed here.
                isOpenSave();
            }
        });
        RxView.clicks(rl_sex).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {

                SelectDialogUtils.getInstance().selectSex(context, new SelectDialogUtils.SelectIndex() {
                    @Override
                    public void finish(int item) {
                        sex=item;
                        isOpenSave();
                        // Item 0 shows the "no limit" label, 1 shows male, and any other index
                        // shows female.
                        if(sex==0){
                            tv_sex.setText("不限");
                        }else if(sex==1){
                            tv_sex.setText("男");
                        }else{
                            tv_sex.setText("女");
                        }
                    }
                });
            }
        });
    }
    //保存成功后关闭页面
    public void topicSettingSubResult(BaseModel baseModel){
        // Only code 0 closes the page; on any other code the user stays on the edited form.
        if(baseModel.getCode()==0){
            getvDelegate().toastShort("保存成功");
            finish();
        }
    }
    public void topicSettingResult(Resonse<TopicSettingBean> resonse){
        // A null object leaves the fields at 0 and attaches no slider listeners, so the sliders
        // cannot change the fields.
        if(resonse.getObj()!=null){
            topicSettingBean=resonse.getObj();
            distance=resonse.getObj().getDistance();
            agemin=resonse.getObj().getAgemin();
            agemax=resonse.getObj().getAgemax();
            sex=resonse.getObj().getSex();
            isresizedistance=resonse.getObj().getIsresizedistance();
            if(sex==0){
                tv_sex.setText("不限");
            }else if(sex==1){
                tv_sex.setText("男");
            }else{
                tv_sex.setText("女");
            }
            if(isresizedistance==1){
                switch_btn.openSwitch();
            }else{
                switch_btn.closeSwitch();
            }
            // Values above 50 are capped to fit the slider, so the field may differ from the
            // snapshot and count as an unsaved change.
            if(distance>50){
                distance=50;
            }
            // The slider works in half-km steps. For example, 12 km sets the slider to 24.
            rsb_distence.setValue(distance*2);
            if(distance==0){
                tv_distence.setText("<1km");
            }else if(distance==50){
                tv_distence.setText("50km+");
            } else {
                tv_distence.setText(distance+"km");
            }

            if(agemax>100){
                agemax=100;
            }
            if(agemin>100){
                agemin=100;
            }
            // Ages above 100 are capped; 100 shows a trailing "+" label.
            rsb_age.setValue(agemin,agemax);
            if(agemax==100){
                tv_age.setText(agemin+"-"+agemax+"+");
            }else{
                tv_age.setText(agemin+"-"+agemax);
            }

            // Attached after setValue, so the starting values do not pass through these listeners.
            rsb_distence.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    int second=(int)leftValue;
                    // Integer division turns the slider value back into km. For example, 25.0
                    // gives 12 km and 100 gives 50, shown as "50km+".
                    int index=second/2;
                    if(index==0){
                        tv_distence.setText("<1km");
                    }else if(index==50){
                        tv_distence.setText("50km+");
                    } else {
                        tv_distence.setText(index+"km");
                    }
                    distance=index;
                    isOpenSave();
                }
                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });
            rsb_age.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Swaps the two ends so that agemin is never greater than agemax; both values
                    // are then truncated to whole years.
                    if(leftValue>rightValue){
                        //互换
                        float temp=leftValue;
                        leftValue=rightValue;
                        rightValue=temp;
                    }
                    int left=(int)leftValue;
                    int right=(int)rightValue;
                    if(right==100){
                        tv_age.setText(left+"-"+right+"+");
                    }else{
                        tv_age.setText(left+"-"+right);
                    }
                    agemax=right;
                    agemin=left;
                    isOpenSave();

                }
                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });


        }
    }
    /**
     * Returns true and shows the save button only when a snapshot exists and at least one of the
     * five values differs from it; otherwise it hides the button and returns false.
     */
    final boolean isOpenSave(){
        if(topicSettingBean!=null){
            if(topicSettingBean.getAgemax()==agemax&&topicSettingBean.getAgemin()==agemin&&topicSettingBean.getDistance()==distance&&topicSettingBean.getIsresizedistance()==isresizedistance&&topicSettingBean.getSex()==sex){
                top_right.setVisibility(View.INVISIBLE);
                return false;
            }else{
                top_right.setVisibility(View.VISIBLE);
                return true;
            }

        }else{
            top_right.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent();
    }
    /**
     * Same rule as the back button: unsaved changes open the prompt instead of closing.
     */
    @Override
    public void onBackPressed() {
        if(isOpenSave()){
            showCloseTips();
        }else{
            super.onBackPressed();
        }

    }
    private void showCloseTips(){
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        // The positive button discards the edits and closes the page, while the negative button
        // saves.
        builder.setTitle("是否保存").setMessage("动态配置发生改变.").setPositiveButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setNegativeButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only dismisses the dialog; the page stays open until a save result with code 0
                // reaches topicSettingSubResult.
                getP().topicSettingMessage(distance,isresizedistance,sex,agemin,agemax);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


}
