/*
 * Lists coin rewards from GroupTaskCoinBean entries, one row each with avatar, nickname, amount
 * and time. SimpleRecAdapter inflates the layout named by getLayoutId, and newViewHolder wraps it
 * in a holder. onBindViewHolder fills that holder from data and passes row taps on to the
 * registered item-click listener.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.GroupTaskCoinBean;

import java.util.concurrent.TimeUnit;

public class CityTaskRecountAdapter extends SimpleRecAdapter<GroupTaskCoinBean, CityTaskRecountAdapter.ViewHolder> {

    /**
     * Tag passed with every row tap. The whole item view is the only click target, so each tap
     * reports this same value.
     */
    public static final int TAG_VIEW = 0X0;

    public CityTaskRecountAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_recount_group;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        GroupTaskCoinBean groupTaskCoinBean = data.get(i);
        holder.nick.setText(groupTaskCoinBean.getNickname());
        // The amount gets a leading plus, so a coin value of 5 reads +5.
        holder.tv_size.setText("+" + groupTaskCoinBean.getCoin());

        // Loads the avatar URL as a circle, with the user_portrait drawable passed in the loader
        // options.
        ILFactory.getLoader().loadCircleNorm(groupTaskCoinBean.getAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        holder.tv_time.setText(groupTaskCoinBean.getAddtime());

        // After a tap, further taps within one second are dropped. The listener is read at tap
        // time, so one registered after binding is still called, with the position and bean
        // captured at this bind.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(i, groupTaskCoinBean, TAG_VIEW, holder);
                    }
                });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.nick)
        TextView nick;
        @BindView(R.id.tv_time)
        TextView tv_time;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
