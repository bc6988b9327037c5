/*
 * Shows User records as rows with avatar, nickname, age with a sex icon, a level label, a
 * signature and a follow button, and reports row taps to the item-click listener. Follow state
 * comes from AttentionUtil, and the code to compare against comes from UserInfo. Tapping the
 * follow button asks AttentionUtil to add or remove the follow. Its callback calls
 * notifyDataSetChanged, so every row is rebound and its button shows the new state.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.utils.AttentionUtil;
import com.aldatia.ppy.utils.UserInfo;

import java.util.concurrent.TimeUnit;

public class MyfansAdapter extends SimpleRecAdapter<User, MyfansAdapter.ViewHolder> {

    public final static int TAG_VIEW = 0;

    public MyfansAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = data.get(position);
        holder.itemView.setTag(position);
        holder.nick.setText(user.getNickname());
        ILFactory.getLoader().loadCircleNorm(user.getAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // A sex value of 2 selects the women icon and a selected ll_sex, and any other value uses
        // the men icon and an unselected ll_sex; both branches show the age.
        if (user.getSex() != 2) {
            holder.iv_sex.setImageResource(R.drawable.icon_men);
            holder.ll_sex.setSelected(false);
            holder.tv_age.setText(user.getAge() + "");
        } else {
            holder.tv_age.setText(user.getAge() + "");
            holder.ll_sex.setSelected(true);
            holder.iv_sex.setImageResource(R.drawable.icon_women);
        }
        // A level of 5 reads LV. 5.
        holder.tv_lv.setText("LV. " + user.getLiveVip());
        // A null media flag counts as false, so that row shows the sex and level blocks and hides
        // ll_media.
        if (user.getMedia() != null && user.getMedia()) {
            holder.ll_sex.setVisibility(View.GONE);
            holder.ll_lv.setVisibility(View.GONE);
            holder.ll_media.setVisibility(View.VISIBLE);
        } else {
            holder.ll_sex.setVisibility(View.VISIBLE);
            holder.ll_lv.setVisibility(View.VISIBLE);
            holder.ll_media.setVisibility(View.GONE);
        }
        // A row whose code matches the one held by UserInfo, ignoring case, hides the follow
        // button.
        if (user.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode())) {
            holder.tv_attention.setVisibility(View.GONE);
        } else {
            holder.tv_attention.setVisibility(View.VISIBLE);
            // For a followed user the button shows the unfollow label, unselected, in black70.
            // Otherwise it shows the follow label, selected, in main_color.
            if (AttentionUtil.getInstante().hasAttention(user.getUserCode())) {
                holder.tv_attention.setText("取消关注");
                holder.tv_attention.setSelected(false);
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.black70));
            } else {
                holder.tv_attention.setText("关注");
                holder.tv_attention.setSelected(true);
                holder.tv_attention.setTextColor(context.getResources().getColor(R.color.main_color));
            }
        }
        // A null or empty signature clears tv_sign's text.
        if (!TextUtils.isEmpty(user.getSignature())) {
            holder.tv_sign.setText(user.getSignature());
        } else {
            holder.tv_sign.setText("");
        }
        // ll_more is hidden on every row.
        holder.ll_more.setVisibility(View.GONE);
        // Follow state is checked again at tap time rather than taken from the bind above, so the
        // request matches AttentionUtil's current state; the user code is passed as a string
        // together with the button view.
        RxView.clicks(holder.tv_attention)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (AttentionUtil.getInstante().hasAttention(user.getUserCode())) {
                        AttentionUtil.getInstante().menberAttentionDelete(context, user.getUserCode() + "", holder.tv_attention, () -> {
                            // Rebinding all rows refreshes the button labels and colors when
                            // AttentionUtil invokes this callback.
                            notifyDataSetChanged();
                        });
                    } else {
                        AttentionUtil.getInstante().menberAttention(context, user.getUserCode() + "", holder.tv_attention, () -> {
                            notifyDataSetChanged();
                        });
                    }
                });
        // Row taps are throttled to the first in each second and forwarded with this row's
        // position and user.
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, user, TAG_VIEW, holder);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_header;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.nick)
        TextView nick;
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.ll_more)
        RelativeLayout ll_more;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.ll_sex)
        LinearLayout ll_sex;
        @BindView(R.id.ll_lv)
        LinearLayout ll_lv;
        @BindView(R.id.ll_media)
        LinearLayout ll_media;
        @BindView(R.id.tv_lv)
        TextView tv_lv;
        @BindView(R.id.tv_sign)
        TextView tv_sign;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
