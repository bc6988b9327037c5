/*
 * Binds User records to friend rows. Each bind fills the nickname, avatar, age with sex badge, VIP
 * level and signature. It then shows either the media group or the sex and level groups, depending
 * on the user's media flag. Two throttled click streams are attached on every bind. The first is
 * on tv_attention and calls AttentionUtil's menberAttentionDelete or menberAttention, then redraws
 * the list in the callback. The second is on the row and forwards position, user and TAG_VIEW to
 * the base adapter's item-click listener.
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

import java.util.concurrent.TimeUnit;

public class MyFriendAdapter extends SimpleRecAdapter<User, MyFriendAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public MyFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = data.get(position);
        holder.itemView.setTag(position);
        holder.nick.setText(user.getNickname());
        ILFactory.getLoader().loadCircleNorm(user.getAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // Only sex value 2 selects the women's icon and a selected ll_sex, and any other value
        // selects the men's icon. Both branches set all three views, so a recycled row carries
        // nothing over.
        if(user.getSex() != 2){
            holder.iv_sex.setImageResource(R.drawable.icon_men);
            holder.ll_sex.setSelected(false);
            holder.tv_age.setText(user.getAge()+"");
        }else{
            holder.tv_age.setText(user.getAge()+"");
            holder.ll_sex.setSelected(true);
            holder.iv_sex.setImageResource(R.drawable.icon_women);
        }
        holder.tv_lv.setText("LV. "+user.getLiveVip());

        // getMedia() returns a Boolean. The null check comes first so that unboxing never meets
        // null, which makes null behave like false. When the flag is true, the media group
        // replaces both the sex and the level groups.
        if(user.getMedia()!=null && user.getMedia()){
            holder.ll_sex.setVisibility(View.GONE);
            holder.ll_lv.setVisibility(View.GONE);
            holder.ll_media.setVisibility(View.VISIBLE);
        }else{
            holder.ll_sex.setVisibility(View.VISIBLE);
            holder.ll_lv.setVisibility(View.VISIBLE);
            holder.ll_media.setVisibility(View.GONE);
        }
        // tv_sign shows the signature when one exists; otherwise it is cleared.
        if(!TextUtils.isEmpty(user.getSignature())){
            holder.tv_sign.setText(user.getSignature());
        }else{
            holder.tv_sign.setText("");
        }
        holder.tv_attention.setVisibility(View.GONE);
        holder.ll_more.setVisibility(View.GONE);
        // 点击关注
        RxView.clicks(holder.tv_attention).throttleFirst(1,TimeUnit.SECONDS).subscribe(o -> {
            if(AttentionUtil.getInstante().hasAttention(user.getUserCode())){
                AttentionUtil.getInstante().menberAttentionDelete(context,
                        user.getUserCode()+"", holder.tv_attention,() -> {
                            notifyDataSetChanged();
                        });
            }else{
                AttentionUtil.getInstante().menberAttention(context,
                        user.getUserCode()+"", holder.tv_attention,() -> {
                            notifyDataSetChanged();
                        });
            }
        });

        // Row taps are throttled to the first one in each second and report the position captured
        // when the row was bound. With no listener set, the tap is ignored.
        RxView.clicks(holder.itemView).throttleFirst(1,TimeUnit.SECONDS).subscribe(o -> {
            if (getRecItemClick() != null) {
                getRecItemClick().onItemClick(position, user, TAG_VIEW, holder);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The returned layout must contain every id that the ViewHolder binds, because each of
        // those bindings is required and throws when its id is absent.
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
