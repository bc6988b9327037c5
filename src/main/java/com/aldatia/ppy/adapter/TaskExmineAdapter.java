/*
 * Lists tasks for review, one row per Task, showing the title and three counts: the day count, the
 * audited count and the not-audited count. onBindViewHolder fills the row and attaches tap streams
 * to the two audit counts. A tap opens HasExamineActivity or NotExamineActivity for that task's
 * id, but only when the tapped count is above zero. Both streams keep only the first tap in each
 * one-second window.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.ui.activity.HasExamineActivity;
import com.aldatia.ppy.ui.activity.NotExamineActivity;

import java.util.concurrent.TimeUnit;

/**
 * Rows are made from R.layout.adapter_task_examine_item and wrapped in ViewHolder.
 * SimpleRecAdapter supplies the data list and context.
 */
public class TaskExmineAdapter extends SimpleRecAdapter<Task, TaskExmineAdapter.ViewHolder> {
    public TaskExmineAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_task_examine_item;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Task item = data.get(position);
        holder.tv_task_name.setText(item.getTitle());
        // Appending "" turns each count into a string. A numeric count is then shown as digits and
        // never reaches the setText overload that takes a string resource id.
        holder.tv_task_all.setText(item.getDaynum() + "");
        holder.tv_task_ed.setText(item.getHasAuditCount() + "");
        holder.tv_task_ing.setText(item.getNotAuditCount() + "");

        TaskExmineAdapter adapter = this;
        // throttleFirst passes the first tap and drops any more taps in the next second, so a
        // quick double tap opens the screen once. A count of 0 makes the tap do nothing.
        RxView.clicks(holder.tv_task_ed).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (item.getHasAuditCount() > 0) {
                Router.newIntent((Activity) context).to(HasExamineActivity.class)
                        .putInt("taskid", item.getTaskid())
                        .launch();
            }
        });
        // Same guard as above, but for the not-audited count. This screen is launched with request
        // code 100, while the audited screen is launched without one.
        RxView.clicks(holder.tv_task_ing).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (item.getNotAuditCount() > 0) {
                Router.newIntent((Activity) adapter.context).to(NotExamineActivity.class)
                        .requestCode(100)
                        .putInt("taskid", item.getTaskid())
                        .launch();
            }
        });

    }

    /**
     * Holds the row's four text views. KnifeKit.bind fills them in the constructor, before any
     * bind call reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task_name)
        TextView tv_task_name;
        @BindView(R.id.tv_task_all)
        TextView tv_task_all;
        @BindView(R.id.tv_task_ed)
        TextView tv_task_ed;
        @BindView(R.id.tv_task_ing)
        TextView tv_task_ing;
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }

    }
}
