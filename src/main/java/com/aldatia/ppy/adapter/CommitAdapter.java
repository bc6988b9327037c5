/*
 * Shows a list of comment rows. Each row is either a plain text comment or a gift entry, and
 * carries the author's avatar and name, a relative time, a reply count, and a delete option on the
 * current user's own comments. onBindViewHolder fills the holder from data at the given position
 * and subscribes to click streams on its views. The reply views open CommitActivity for the row.
 * Delete calls the remote topicCommentDelete service and, when the result code is 0, removes the
 * row from data and refreshes the list.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.CommitListResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.activity.CommitActivity;
import com.aldatia.ppy.utils.TimeUtil;
import com.aldatia.ppy.utils.UserInfo;

import java.util.concurrent.TimeUnit;

public class CommitAdapter extends SimpleRecAdapter<CommitListResults.ObjEntity.RowsEntity, CommitAdapter.ViewHolder> {
    /**
     * A value of 1 hides tv_call_back on every row; any other value shows it.
     */
    private int type;

    public CommitAdapter(Context context, int type) {

        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_commit_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Kept in a local because inside the anonymous ApiSubscriber below, "this" refers to the
        // subscriber, not the adapter.
        CommitAdapter adapter = this;
        final CommitListResults.ObjEntity.RowsEntity rowsEntity = data.get(position);
        // An empty or null avatar URL sets the default portrait at once. Otherwise the loader
        // fetches the image circular, with the same portrait passed in its options.
        if (!TextUtils.isEmpty(rowsEntity.getMemberAvatar())) {
            ILFactory.getLoader().loadCircleNorm(rowsEntity.getMemberAvatar(), holder.avatar, new ILoader.Options(-1, R.drawable.user_portrait));
        } else {
            holder.avatar.setImageResource(R.drawable.user_portrait);
        }
        holder.nick.setText(rowsEntity.getMemberName());

        // A row with no gift icon is a text comment. When an icon is present, the gift block
        // ll_praise replaces the text.
        if (TextUtils.isEmpty(rowsEntity.getGiftIcon())) {
            holder.tv_comment.setVisibility(View.VISIBLE);
            holder.ll_praise.setVisibility(View.GONE);
            holder.tv_comment.setText(rowsEntity.getContent());
        } else {
            holder.tv_comment.setVisibility(View.GONE);
            holder.ll_praise.setVisibility(View.VISIBLE);
            // The total is the per-gift coin multiplied by the amount; for example, coin 10 and
            // amount 3 give "赞赏了 30 个金币".
            holder.tv_coin.setText("赞赏了 " + rowsEntity.getGiftCoin() * rowsEntity.getGiftAmount() + " 个金币");
            ILFactory.getLoader().loadNetNorm(holder.iv_praise, rowsEntity.getGiftIcon(), null);
            holder.tv_praisesize.setText(" × " + rowsEntity.getGiftAmount());
            // The "× n" text is filled in but kept hidden.
            holder.tv_praisesize.setVisibility(View.GONE);
        }

        // The row's user code must be non-null here. A case-insensitive match with the current
        // user shows tv_delete; btn_talk ends up hidden in both branches.
        if (rowsEntity.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode())) {
            holder.btn_talk.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.btn_talk.setVisibility(View.GONE);
            holder.btn_talk.setText("@泡泡");
            holder.tv_delete.setVisibility(View.GONE);
        }

        // Appending "" turns the add time into a string, which TimeUtil then formats as a relative
        // "ago" text.
        String timestamp = rowsEntity.getAddTime() + "";
        if (!TextUtils.isEmpty(timestamp)) {
            timestamp = TimeUtil.getTimeStampAgo(timestamp);
        }
        holder.tv_time.setText(timestamp);
        // Zero replies hides the counter; for example, 5 replies show "查看5条回复".
        if (rowsEntity.getCommentCount() == 0) {
            holder.tv_call_back_size.setVisibility(View.GONE);
        } else {
            holder.tv_call_back_size.setVisibility(View.VISIBLE);
            holder.tv_call_back_size.setText("查看" + rowsEntity.getCommentCount() + "条回复");
        }

        if (type == 1) {
            holder.tv_call_back.setVisibility(View.GONE);
        } else {
            holder.tv_call_back.setVisibility(View.VISIBLE);
        }

        // throttleFirst passes the first tap and drops further taps within one second of it.
        RxView.clicks(holder.btn_talk)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                });

        RxView.clicks(holder.tv_call_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The constructor's context must be an Activity for this cast. Both the reply
                    // button and the reply count open the same screen for this row.
                    CommitActivity.startToCommitActivity((Activity) context, rowsEntity);
                });

        RxView.clicks(holder.tv_call_back_size)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    CommitActivity.startToCommitActivity((Activity) context, rowsEntity);
                });

        RxView.clicks(holder.tv_delete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // Deletes by the row id, authorised with the current user's access token.
                    // XApi's scheduler is applied before subscribing.
                    Api.getService().topicCommentDelete(rowsEntity.getId(), UserInfo.getInstance().getAccessToken())
                            .compose(XApi.getScheduler())
                            .subscribe(new ApiSubscriber<BaseModel>() {
                                @Override
                                protected void onFail(NetError error) {
                                    // A network or request failure only shows the error message,
                                    // and the row stays in place.
                                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(BaseModel baseModel) {
                                    // Code 0 means success. Removal matches the row object, so it
                                    // does not depend on the position captured at bind time; any
                                    // other code shows the server's message.
                                    if (baseModel.getCode() == 0) {
                                        data.remove(rowsEntity);
                                        // Rebinds every visible row, so positions after the
                                        // removed row are refreshed too.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                });


    }

    /**
     * Its view fields are package-visible so the binding class can assign and clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.nick)
        TextView nick;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.btn_like)
        TextView btn_like;

        @BindView(R.id.btn_talk)
        TextView btn_talk;

        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_call_back)
        TextView tv_call_back;
        @BindView(R.id.tv_call_back_size)
        TextView tv_call_back_size;

        @BindView(R.id.ll_praise)
        LinearLayout ll_praise;
        @BindView(R.id.tv_praise_name)
        TextView tv_praise_name;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.tv_praisesize)
        TextView tv_praisesize;
        @BindView(R.id.tv_coin)
        TextView tv_coin;
        @BindView(R.id.tv_delete)
        TextView tv_delete;

        public ViewHolder(View rootView) {
            super(rootView);
            // Binding in the constructor fills all fields before the first onBindViewHolder uses
            // them.
            KnifeKit.bind(this, rootView);
        }
    }

}
