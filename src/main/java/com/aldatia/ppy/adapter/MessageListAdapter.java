/*
 * Shows MessageBean items as item_message rows with title, time and content text. Row taps are
 * reported to the item-click listener held by the SimpleRecAdapter base, and each report carries
 * the position, the bean, TAG_VIEW and the holder.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.MessageBean;

import java.util.concurrent.TimeUnit;

public class MessageListAdapter extends SimpleRecAdapter<MessageBean,MessageListAdapter.ViewHolder> {

    /**
     * Sent as the tag argument of onItemClick so a listener can tell which part of the row was
     * tapped, and every tap from this adapter reports this value.
     */
    public static final int TAG_VIEW = 0;

    public MessageListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MessageBean messageBean = data.get(position);
        holder.tv_title.setText(messageBean.getTitle());
        holder.tv_time.setText(messageBean.getAddTime());
        holder.tv_content.setText(messageBean.getContent());
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap is reported once. The position and messageBean are the values captured when
        // the row was bound.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The listener is looked up when the tap arrives, so it can be set after binding, and
            // with no listener set the tap is ignored.
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, messageBean, TAG_VIEW, holder);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
