/*
 * Lists topic tags in a RecyclerView, drawing each as "# " plus the tag name in the selected pink
 * style. Tapping a row opens TopicTagListActivity with that tag's id and name. Rows appear only
 * after setmList supplies a list, and until then getItemCount reports zero. The click handler
 * casts the stored Context to Activity, so the adapter must be built with an Activity; with type
 * 1, that Activity is finished after the launch.
 */
package com.aldatia.ppy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.ui.activity.TopicTagListActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

/********************
 *话题标签
 ********************
 */

public class TopicTagAdapter extends RecyclerView.Adapter<TopicTagAdapter.RecyclerViewHolder> {
    private Context mContext;
    private List<TopicRegionResults.ObjEntity.TagListEntity> mList;
    /**
     * Only the value 1 has an effect, making a tap close the hosting Activity after opening the
     * tag list; the one-argument constructor leaves it at 0.
     */
    private int type;

    public TopicTagAdapter(Context context) {
        this.mContext = context;
    }

    public TopicTagAdapter(Context context,int type) {
        this.mContext = context;
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_topictag, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.tv_topic_tag.setText("# " + mList.get(position).getTagName());
        // Every row is shown selected and pink; no per-item flag is consulted here.
        holder.tv_topic_tag.setSelected(true);
        holder.tv_topic_tag.setTextColor(Color.parseColor("#EE1458"));
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap launches the screen once.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Router.newIntent((Activity) mContext).to(TopicTagListActivity.class)
                            .putInt("tagId", mList.get(position).getTagId())
                            .putString("tagName", mList.get(position).getTagName())
                            .launch();
                    if (type==1){
                        ((Activity) mContext).finish();
                    }
                });
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic_tag;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_topic_tag = itemView.findViewById(R.id.tv_topic_tag);
        }
    }

    public void setmList(List<TopicRegionResults.ObjEntity.TagListEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0, so no row is bound before setmList has been
        // called with items.
        if (mList == null || mList.size() == 0) {
            return 0;
        } else {
            return mList.size();
        }
    }
}
