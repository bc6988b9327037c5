/*
 * Shows one row per TaskStatisticDaily entry in a RecyclerView, each row giving a stat time and
 * three counts. Data arrives through setmList, which swaps in the list and redraws every row.
 * Until then the list is null and the adapter reports no rows.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TaskStatisticDaily;

import java.util.List;

public class TaskStatisticAdapter extends RecyclerView.Adapter<TaskStatisticAdapter.RecyclerViewHolder> {
    /**
     * Held by reference as passed to setmList, not copied. It is null until the first call.
     */
    private List<TaskStatisticDaily> mList;
    private Context mContext;

    public TaskStatisticAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public TaskStatisticAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_task_statistic, parent, false);
        TaskStatisticAdapter.RecyclerViewHolder vh = new TaskStatisticAdapter.RecyclerViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(TaskStatisticAdapter.RecyclerViewHolder holder, int position) {
        TaskStatisticDaily taskStatisticDaily =mList.get(position);
        holder.tv_daily.setText(taskStatisticDaily.getStattime());
        // String concatenation turns each count into text, so a numeric count is never read by
        // setText as a string resource id.
        holder.tv_personnum.setText(taskStatisticDaily.getExpectnum()+"");
        holder.tv_truenum.setText(taskStatisticDaily.getTruenum()+"");
        holder.tv_expectcoinnum.setText(taskStatisticDaily.getExpectcoinnum()+"");

    }

    public void setmList(List<TaskStatisticDaily> mList){
        this.mList=mList;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so no row is bound before setmList supplies
        // data.
        return (mList != null && mList.size() != 0 ) ? mList.size() : 0;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tv_daily;
        TextView tv_personnum;
        TextView tv_truenum;
        TextView tv_expectcoinnum;

        public RecyclerViewHolder(View view) {
            super(view);
            tv_daily=view.findViewById(R.id.tv_daily);
            tv_personnum=view.findViewById(R.id.tv_personnum);
            tv_truenum=view.findViewById(R.id.tv_truenum);
            tv_expectcoinnum=view.findViewById(R.id.tv_expectcoinnum);
        }
    }
}
