/*
 * Gives SimpleRecAdapter its row layout and a factory for holders, and fills each recycled holder
 * from the bean at its position in the inherited data list. The four views of a holder are bound
 * once, when the holder is made, through the generated binding. After that, binding a row only
 * sets text and starts an image load.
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

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.GroupCoinBean;

/**
 * Lists the gift exchanges paid to a city partner, one row per GroupCoinBean: payer, coins and
 * time, in the adapter_recount_group layout of CityTaskRecountAdapter.
 */
public class CityRecountAdapter extends SimpleRecAdapter<GroupCoinBean, CityRecountAdapter.ViewHolder> {

    public CityRecountAdapter(Context context) {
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
        GroupCoinBean groupCoinBean = data.get(i);
        holder.nick.setText(groupCoinBean.getNickname());
        // The coin value is shown with a leading plus, so a bean with coin 5 reads "+5".
        holder.tv_size.setText("+" + groupCoinBean.getCoin());
        // Loads the avatar URL clipped to a circle and passes the user_portrait drawable in the
        // loader's options.
        ILFactory.getLoader().loadCircleNorm(groupCoinBean.getAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        holder.tv_time.setText(groupCoinBean.getAddtime());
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
            // Fills the four @BindView fields through the generated ViewHolder_ViewBinding, which
            // throws if the inflated row lacks any of the ids.
            KnifeKit.bind(this, itemView);
        }
    }
}
