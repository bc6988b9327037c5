/*
 * Shows a compact list of Task rows with a title, a coin badge and an activity badge.
 * onBindViewHolder fills every row from the task at its position and sets no click behavior. The
 * coin badge is made invisible rather than removed, so rows keep the same layout whether or not a
 * task gives coins.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Task;

/**
 * Rows are made from R.layout.adapter_task_intro_item and wrapped in ViewHolder.
 */
public class TaskIntroAdapter extends SimpleRecAdapter<Task, TaskIntroAdapter.ViewHolder> {
    public TaskIntroAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_task_intro_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Task item = data.get(position);
        holder.tv_name.setText(item.getTitle());
        // The coin badge is visible only when onecoinnum is non-null and not "0". INVISIBLE keeps
        // the badge's space, so titles line up across rows.
        if (item.getOnecoinnum() != null && !item.getOnecoinnum().equalsIgnoreCase("0")) {
            holder.tv_coin_size.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coin_size.setVisibility(View.INVISIBLE);
        }
        // The text is set whatever the visibility. For example, an activity count of 3 gives "+3"
        // and onecoinnum "5" gives "+5".
        holder.tv_active_size.setText("+" + item.getActCount());
        holder.tv_coin_size.setText("+" + item.getOnecoinnum());
    }

    /**
     * KnifeKit.bind fills the three views in the constructor, so they are ready before
     * onBindViewHolder runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_coin_size)
        TextView tv_coin_size;
        @BindView(R.id.tv_active_size)
        TextView tv_active_size;
        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }

    }
}
