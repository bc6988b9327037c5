/*
 * Lists friend notices as adapter_my_notice rows, each showing info text, a nickname and an avatar
 * taken from the notice's reason, with two buttons. Agreeing removes the notice from the adapter
 * data, calls FriendUtil.addFriend with notice.getUserName() and 1, and removes the stored notice
 * by that name. Declining does the same steps without addFriend. Both show a short toast and then
 * redraw the whole list.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.FriendNotice;
import com.aldatia.ppy.utils.FriendUtil;

import java.util.concurrent.TimeUnit;

public class MyFriendNoticeAdapter extends SimpleRecAdapter<FriendNotice, MyFriendNoticeAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    /**
     * Starts one second in the past so that the first agree tap always passes the check. For
     * example, with now at 0, the gap is 0 - (-1000) = 1000, which is not below 1000. The field
     * belongs to the adapter, so it is shared by every row.
     */
    private long lastAgreeTime = -TimeUnit.SECONDS.toMillis(1);

    public MyFriendNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    public void onBindViewHolder(ViewHolder holder, int position) {
        FriendNotice notice = data.get(position);
        holder.itemView.setTag(position);
        // reason holds "info&&avatar&&nick"
        String[] reasons = notice.getReason().split("&&");
        holder.tv_info.setText(reasons[0]);
        holder.nick.setText(reasons[2]);
        ILFactory.getLoader().loadCircleNorm(reasons[1], holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        RxView.clicks(holder.btn_agree).throttleFirst(1,TimeUnit.SECONDS).subscribe(o -> {
            // elapsedRealtime does not move when the wall clock is changed. For example, with
            // lastAgreeTime at 5000, a tap at 5600 gives a gap of 600 and returns early, while a
            // tap at 6000 gives 1000 and proceeds.
            long now = SystemClock.elapsedRealtime();
            if (now - lastAgreeTime < TimeUnit.SECONDS.toMillis(1)) return;
            lastAgreeTime = now;
            Toast.makeText(context, "已同意",Toast.LENGTH_SHORT).show();
            // The index removed is the position captured at bind time. notifyDataSetChanged then
            // rebinds the visible rows against the shortened list.
            getDataSource().remove(position);
            FriendUtil.getInstante().addFriend(context,notice.getUserName(),1);
            FriendUtil.getInstante().removeNotice(notice.getUserName());
            notifyDataSetChanged();
        });

        // Declining relies only on the one-second throttle, not the shared agree timestamp, and it
        // never calls addFriend.
        RxView.clicks(holder.btn_define).throttleFirst(1,TimeUnit.SECONDS).subscribe(o -> {
            Toast.makeText(context, "已拒绝",Toast.LENGTH_SHORT).show();
            getDataSource().remove(position);
            FriendUtil.getInstante().removeNotice(notice.getUserName());
            notifyDataSetChanged();
        });



    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_notice;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.nick)
        TextView nick;
        @BindView(R.id.tv_info)
        TextView tv_info;
        @BindView(R.id.btn_agree)
        Button btn_agree;
        @BindView(R.id.btn_define)
        Button btn_define;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
