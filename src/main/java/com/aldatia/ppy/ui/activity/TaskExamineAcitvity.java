/*
 * Shows the list of posts under review. initData asks the presenter for the list, and the
 * presenter delivers it to showTaskList, which either shows the items or an empty-state text.
 * Returning from a screen started with request code 100 asks for the list again, and the back
 * button closes the screen.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TaskExmineAdapter;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.present.TaskExaminePresent;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskExamineAcitvity extends XActivity<TaskExaminePresent> {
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
        topTitle.setText("动态审核");
        getP().getTaskList();
        initListener();
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // throttleFirst passes the first tap and ignores further taps for one second, so repeated
        // taps finish the activity once.
        RxView.clicks(rl_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> finish());
    }

    @Override
    public TaskExaminePresent newP() {
        return new TaskExaminePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_examine;
    }

    /**
     * The list is shown only when the code is 0 and it holds at least one item. Each call builds a
     * new adapter and layout manager, so a reload replaces the old items instead of appending to
     * them. A failure or an empty list removes the adapter and shows tv_no_view.
     */
    public void showTaskList(Resonse<List<Task>> listResonse) {
        if (listResonse.getCode() == 0 && listResonse.getObj() != null && listResonse.getObj().size() > 0) {
            tv_no_view.setVisibility(View.GONE);
            TaskExmineAdapter taskExmineAdapter = new TaskExmineAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(linearLayoutManager);
            recycler.setAdapter(taskExmineAdapter);
            taskExmineAdapter.addData(listResonse.getObj());

        } else {
            recycler.setAdapter(null);
            tv_no_view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 100 reloads the list, including a cancel, so the screen
        // always reflects the latest review state.
        if (requestCode == 100) {
            getP().getTaskList();

        }
    }
}
