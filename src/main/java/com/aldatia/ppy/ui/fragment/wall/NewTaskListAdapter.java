/*
 * Renders one TaskList per row. The group's name goes into the header text, and its list goes into
 * a nested vertical RecyclerView that gets a new TaskItemNewAdapter each time the row is bound.
 */
package com.aldatia.ppy.ui.fragment.wall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.TaskItemNewAdapter;
import com.aldatia.ppy.model.TaskList;

/**
 * The task wall's groups: each row is one task type under its name, its tasks listed by
 * TaskItemNewAdapter.
 */
public class NewTaskListAdapter extends SimpleRecAdapter<TaskList, NewTaskListAdapter.ViewHolder> {

    public NewTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TaskList group = data.get(position);
        holder.tv_group_name.setText(group.name);
        // Because the inner adapter and layout manager are new on every bind, a recycled row never
        // keeps the previous group's tasks. The nested list is rebuilt each time the row is bound.
        TaskItemNewAdapter adapter = new TaskItemNewAdapter(context);
        holder.rv_tasks.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_tasks.setAdapter(adapter);
        // A null list leaves the new inner adapter empty, so the group shows only its name.
        if (group.list != null) {
            adapter.setData(group.list);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_task_group;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
        @BindView(R.id.rv_tasks)
        RecyclerView rv_tasks;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the header and nested-list fields once, when the holder is created.
            KnifeKit.bind(this, itemView);
        }
    }
}
