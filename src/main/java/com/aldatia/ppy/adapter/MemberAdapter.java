/*
 * Binds User records to member rows from item_member through the SimpleRecAdapter base, which
 * provides the data list read in onBindViewHolder. getLayoutId names the row layout, and
 * newViewHolder wraps each row view in a ViewHolder whose fields are bound by ButterKnife. Each
 * row shows the avatar, nickname, age with a sex badge and a live VIP level. The add-friend label
 * is hidden only on the signed-in user's own row.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.utils.UserInfo;

public class MemberAdapter extends SimpleRecAdapter<User,MemberAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    public MemberAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = data.get(position);
        holder.itemView.setTag(position);
        holder.nick.setText(user.getNickname());
        ILFactory.getLoader().loadCircleNorm(user.getAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        // Only sex value 2 gets the women's icon and a selected ll_sex, and every other value gets
        // the men's icon. Both branches set all three views so that a recycled row keeps nothing
        // from the user it showed before.
        if(user.getSex() != 2){
            holder.iv_sex.setImageResource(R.drawable.icon_men);
            holder.ll_sex.setSelected(false);
            // Appending "" turns the age into text, because passing an int straight to setText
            // would be read as a string resource id.
            holder.tv_age.setText(user.getAge()+"");
        }else{
            holder.tv_age.setText(user.getAge()+"");
            holder.ll_sex.setSelected(true);
            holder.iv_sex.setImageResource(R.drawable.icon_women);
        }
        holder.tv_lv.setText("LV. "+user.getLiveVip());
        // The user codes are compared without regard to case. The label is made visible again in
        // the other branch, because recycled rows could otherwise keep it hidden.
        if(user.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode())){
            holder.tv_add_friend.setVisibility(View.GONE);
        }else{
            holder.tv_add_friend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;
        @BindView(R.id.nick)
        TextView nick;
        @BindView(R.id.tv_add_friend)
        TextView tv_add_friend;
        @BindView(R.id.tv_age)
        TextView tv_age;
        @BindView(R.id.ll_sex)
        LinearLayout ll_sex;
        @BindView(R.id.ll_lv)
        LinearLayout ll_lv;
        @BindView(R.id.tv_lv)
        TextView tv_lv;


        public ViewHolder(View itemView) {
            super(itemView);
            // KnifeKit.bind fills the @BindView fields from itemView, so the fields can be used
            // only after this constructor returns.
            KnifeKit.bind(this, itemView);
        }
    }
}
