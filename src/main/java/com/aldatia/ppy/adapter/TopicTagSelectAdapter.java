/*
 * Lets the user pick up to two topic tags from a RecyclerView list. Each TopicTagBean carries its
 * own isSelected flag, which onBindViewHolder reads to draw the row either pink and selected or
 * black and plain. mSelectList keeps the chosen beans in tap order. A tap toggles both the flag
 * and the list entry and then redraws every row, and callers read the choice through getSelectList
 * after supplying items with setmList.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/********************
 *话题标签
 ********************
 */

public class TopicTagSelectAdapter extends RecyclerView.Adapter<TopicTagSelectAdapter.RecyclerViewHolder> {
    private Context mContext;
    private List<TopicTagBean> mList;
    /**
     * Starts empty and is not cleared by setmList, so beans chosen earlier stay here when a new
     * list is set.
     */
    private List<TopicTagBean> mSelectList = new ArrayList<>();

    public TopicTagSelectAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_topictag, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.tv_topic_tag.setText("# " + mList.get(position).getName());
        if (mList.get(position).isSelected){
            holder.tv_topic_tag.setSelected(true);
            holder.tv_topic_tag.setTextColor(Color.parseColor("#EE1458"));
        }else {
            holder.tv_topic_tag.setSelected(false);
            holder.tv_topic_tag.setTextColor(Color.parseColor("#000000"));
        }
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!mList.get(position).isSelected){
                        // Caps the choice at two: with two beans already chosen, tapping a third
                        // unselected row returns without changing anything, and deselecting one
                        // first frees a slot.
                        if (mSelectList.size()>=2){
                            return;
                        }

                        mList.get(position).isSelected=true;
                        mSelectList.add(mList.get(position));
                    }else {
                        mList.get(position).isSelected=false;
                        mSelectList.remove(mList.get(position));
                    }

                    // Every row is redrawn so the tapped row's colour and selected state follow
                    // the updated flag.
                    notifyDataSetChanged();
                });
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic_tag;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_topic_tag = itemView.findViewById(R.id.tv_topic_tag);
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so it keeps changing as the user taps.
     */
    public List<TopicTagBean> getSelectList() {
        return mSelectList;
    }

    public void setmList(List<TopicTagBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        } else {
            return mList.size();
        }
    }
}
