/*
 * Lists Priase records as rows showing the sender's name and circular avatar, a relative time, a
 * coin total and the gift icon, and passes row taps to the item-click listener. SimpleRecAdapter
 * holds the data and the listener. newViewHolder, getLayoutId and onBindViewHolder supply the
 * holder, the row layout and the binding.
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
import com.aldatia.ppy.model.Priase;
import com.aldatia.ppy.utils.TimeUtil;

import java.util.concurrent.TimeUnit;

public class MyPriaseAdapter extends SimpleRecAdapter<Priase, MyPriaseAdapter.ViewHolder> {

    public final static int TAG_VIEW = 0;

    public MyPriaseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Priase m = data.get(position);
        holder.itemView.setTag(position);
        holder.tv_name.setText(m.getMemberName());
        ILFactory.getLoader().loadCircleNorm(m.getMemberAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // A non-empty time string goes through TimeUtil.getTimeStampAgo; an empty one is shown as
        // is.
        String str = m.getAddTime() + "";
        if (!TextUtils.isEmpty(str)) {
            str = TimeUtil.getTimeStampAgo(str);
        }
        holder.tv_time.setText(str);
        // The multiplication runs before the concatenation, so a gift amount of 3 at 10 coins each
        // shows 30 followed by the coin suffix.
        holder.tv_size.setText(m.getGiftAmount() * m.getGiftCoin() + "金币");
        // The gift icon is loaded into iv_prise with no options.
        ILFactory.getLoader().loadNetNorm(holder.iv_prise, m.getGiftIcon(), null);
        // Only the first tap in each one-second window reaches the listener, along with this row's
        // position, record and holder.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, m, TAG_VIEW, holder);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_prase;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.iv_prise)
        ImageView iv_prise;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
