/*
 * Shows a list of ReportBean items in a RecyclerView, one row per item, each row inflated from
 * list_item_report and showing only the report title. The caller supplies both the inflater and
 * the list, and the adapter keeps that same list object in mList. Row clicks go to an optional
 * OnItemClickListener, which is given only the clicked view.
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
import com.aldatia.ppy.model.ReportBean;

import java.util.List;

public class JbRecyclerViewAdapter extends RecyclerView.Adapter<JbRecyclerViewAdapter.RecyclerViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;

    //列表值
    public List<ReportBean> mList;
    //定义布局的对象
    private LayoutInflater mInflater;

    /**
     * May be called before or after rows are bound, because each click reads this field when the
     * click happens; null makes row clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JbRecyclerViewAdapter(Context context, LayoutInflater inflater, List<ReportBean> payLists) {
        this.mContext = context;
        this.mInflater = inflater;
        this.mList = payLists;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its parent's layout params while
        // leaving RecyclerView to attach the view itself.
        View item = mInflater.inflate((R.layout.list_item_report), parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(JbRecyclerViewAdapter.RecyclerViewHolder holder, final int position) {
        // The position is stored as the tag because onItemClick receives only the view, so a
        // listener reads the row index back with getTag().
        holder.itemView.setTag(position);
        holder.tv_witch_source.setText(mList.get(position).getReportTitle());
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data is available.
        if(mList == null || mList.size() == 0) {
            return 0;
        }
        else {
            return mList.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_witch_source;

        public RecyclerViewHolder(View itemView){
            super(itemView);
            tv_witch_source = itemView.findViewById(R.id.tv_witch_source);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view);
    }

}
