/*
 * Shows a list of Like records as rows, each with the liking member's nickname, circular avatar
 * and a relative time, and passes row taps to the adapter's item-click listener. SimpleRecAdapter
 * holds the data list and the listener. This class supplies the row layout, the holder and the
 * per-row binding. KnifeKit.bind fills the holder's views when each ViewHolder is built.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.aldatia.ppy.model.Like;
import com.aldatia.ppy.utils.TimeUtil;

import java.util.concurrent.TimeUnit;

public class MyLikesAdapter extends SimpleRecAdapter<Like, MyLikesAdapter.ViewHolder> {

    /**
     * Tag passed to the click listener to mark a tap on the whole row.
     */
    public final static int TAG_VIEW = 0;

    public MyLikesAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Like m = data.get(position);
        holder.itemView.setTag(position);
        holder.tv_name.setText(m.getMember().getNickname());
        ILFactory.getLoader().loadCircleNorm(m.getMember().getAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // The time becomes a string, and a non-empty one is rewritten by TimeUtil.getTimeStampAgo;
        // an empty one is shown unchanged.
        String str = m.getAddTime() + "";
        if (!TextUtils.isEmpty(str)) {
            str = TimeUtil.getTimeStampAgo(str);
        }
        holder.tv_time.setText(str);
        // throttleFirst lets only the first tap in each one-second window through: taps at 0 s,
        // 0.4 s and 1.2 s emit at 0 s and 1.2 s.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The listener is read at tap time, so one set after binding is still used;
                    // with none set, taps do nothing.
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, m, TAG_VIEW, holder);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_like;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
