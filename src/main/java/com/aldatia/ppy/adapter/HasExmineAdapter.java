/*
 * Shows a list of HasTaskExmime records, each with member name, a relative add time and the
 * getAuthname text. The list is display-only, with no click handling. Holders are bound through
 * KnifeKit when constructed, and onBindViewHolder reads only the record at the given position.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.HasTaskExmime;
import com.aldatia.ppy.utils.TimeUtil;

public class HasExmineAdapter extends SimpleRecAdapter<HasTaskExmime, HasExmineAdapter.ViewHolder> {

    public HasExmineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_has_examine_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HasTaskExmime rowsEntity = data.get(position);
        holder.tv_name.setText(rowsEntity.getMemberName());
        // Appending "" gives TimeUtil a string, which it formats as a relative "ago" text.
        String timestamp = rowsEntity.getAddtime() + "";
        if (!TextUtils.isEmpty(timestamp)) {
            timestamp = TimeUtil.getTimeStampAgo(timestamp);
        }
        holder.tv_time.setText(timestamp);
        // The tv_user view shows the record's getAuthname value.
        holder.tv_user.setText(rowsEntity.getAuthname());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_user)
        TextView tv_user;

        /**
         * Fields are filled here, so they are set before onBindViewHolder runs.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            KnifeKit.bind(this, rootView);
        }
    }

}
