/*
 * Shows a task's statistics as a table for one month at a time. initData reads the task id,
 * requests data from the first day of the current month up to now through the presenter, and sets
 * up the list adapter and a month-only picker dialog. showStatisticData takes a response and
 * either fills the table, with a header row put in front, or swaps in the empty view. Picking a
 * month in the dialog requests that month's data with the same task id and updates the date label.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TaskStatisticAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TaskStatisticDaily;
import com.aldatia.ppy.present.TaskRecountPresent;
import com.aldatia.ppy.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 任务的统计
 */

public class TaskRecountAcitvity extends XActivity<TaskRecountPresent> {

    @BindView(R.id.tv_no_view)
    TextView tv_no_view;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.statisticLayout)
    LinearLayout statisticLayout;

    @BindView(R.id.staticDate)
    TextView staticDate;


    private TimePickerView pvTime;

    /**
     * Created in initData after the first request is issued; showStatisticData writes into it, so
     * it must be set by the time a response is shown.
     */
    TaskStatisticAdapter  statisticAdapter;


    /**
     * Set once in initData and reused by the picker callback, so every request, including later
     * month changes, targets the same task.
     */
    private int taskid;
    @Override
    public TaskRecountPresent newP() {
        return new TaskRecountPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 1 when the intent has no "taskid" extra.
        taskid = getIntent().getIntExtra("taskid",1);
        top_title.setText("任务统计");
        // The label shows only year and month, through getTime.
        staticDate.setText(getTime(new Date()));
        Calendar calendar = Calendar.getInstance();
        //设置为当月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Start is the first day of the current month and end is the current moment; the two use
        // different helpers and patterns, date-only for the start and date-with-time for the end.
        String startDate = DateUtils.strToDateZ(calendar.getTime(),"yyyy-MM-dd");
        String endDate = DateUtils.strToDate(new Date(),"yyyy-MM-dd HH:mm:ss");
        getP().loadTaskStatic(taskid,startDate,endDate,context);
        // The listeners read pvTime only when clicked, so building the picker later in
        // initTimePicker is enough as long as no click arrives before initData ends.
        initListener();

        statisticAdapter = new TaskStatisticAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(statisticAdapter);

        initTimePicker();
    }

    /**
     * A new formatter is made on each call with the default locale; the output has the form
     * year-month, for example "2023-07".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat    format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recount_task;
    }



    /**
     * Code 0 means success. Any other code, or a success without a list, hides the table and shows the empty view instead.
     */
    public  void showStatisticData(Resonse<List<TaskStatisticDaily>> listResonse){

        if (listResonse.getCode() == 0 && listResonse.getObj() != null){

            statisticLayout.setVisibility(View.VISIBLE);
            tv_no_view.setVisibility(View.GONE);
            // The column titles travel as an ordinary data object, so the adapter draws them as
            // the first row.
            TaskStatisticDaily  statisticDaily = new TaskStatisticDaily();
            statisticDaily.setStattime("统计日期");
            statisticDaily.setExpectcoinnum("预计奖励");
            statisticDaily.setExpectnum("参与人数");
            statisticDaily.setTruenum("有效任务");
            // Inserting at index 0 changes the response's own list, which must therefore allow
            // adding.
            listResonse.getObj().add(0,statisticDaily);
            statisticAdapter.setmList(listResonse.getObj());
        }else{
            tv_no_view.setVisibility(View.VISIBLE);
            statisticLayout.setVisibility(View.GONE);
        }

    }


    @SuppressLint("CheckResult")
    private void initListener(){
        // throttleFirst lets only the first click in each one-second window through, so fast
        // double taps do not run finish or open the picker twice.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
        RxView.clicks(staticDate).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            pvTime.show(staticDate);
        });
    }


    /**
     * Calendar.add keeps the day where it can and clamps it at month end, so 31 January yields the
     * last day of February.
     */
    public static Date getMonthLater(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    private void initTimePicker() {//Dialog 模式
        // The chosen date's month gives the start and the following month gives the end, both
        // formatted with the "yyyy-MM-" pattern; picking March requests from March up to April.
        // setType below shows only the year and month wheels.
        pvTime = new TimePickerBuilder(context, (date, v) -> {
             String startDate = DateUtils.strToDateM(date,"yyyy-MM-");

             String endDate = DateUtils.strToDateM(getMonthLater(date),"yyyy-MM-");

             getP().loadTaskStatic(taskid,startDate,endDate,context);
             staticDate.setText(getTime(date));
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();

        // The dialog and its window are checked for null before they are styled.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The picker container fills the full width with no side margins and sits at the
            // bottom of the dialog.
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
                // A dim amount of 0.1 darkens the screen behind the picker only slightly.
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

}
