/*
 * Sends follow, unfollow and topic-delete requests with the signed-in user's access token and
 * reports success through an optional OnSuccessListener. Follow and unfollow share
 * AttentionSubscriber, which replaces the one shared set of user codes with the list from each
 * successful answer and flips the given button. hasAttention reads that set. Network failures and
 * non-zero codes become toasts, and the listener is then not called.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.User;
import com.aldatia.ppy.net.Api;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Follow and unfollow a member, and delete one's own topic. Keeps the codes of the members the
 * user follows, as the server reports them after each follow or unfollow.
 */
public class AttentionUtil {
    /**
     * Created on the first getInstante call and returned by every later one, so the followed set
     * is shared by all screens that use it.
     */
    private static AttentionUtil attentionUtil;
    /**
     * Holds only upper-case codes, so lookups ignore case: ab12 and AB12 match the same entry.
     */
    private final Set<String> attentions = new HashSet<>();

    /** Told when a call succeeded. */
    public interface OnSuccessListener {
        void onSuccess();
    }

    public static AttentionUtil getInstante() {
        if (attentionUtil == null) {
            attentionUtil = new AttentionUtil();
        }
        return attentionUtil;
    }

    public boolean hasAttention(String userCode) {
        // A null code is never reported as followed; any other code is upper-cased before the
        // lookup.
        return userCode != null && attentions.contains(userCode.toUpperCase());
    }

    public void menberAttention(Context context, String userCode, TextView tvAttention, OnSuccessListener listener) {
        // The user list in a successful answer replaces the stored set in AttentionSubscriber.
        Api.getService().menberAttention(userCode, UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<User>>>getScheduler())
                .subscribe(new AttentionSubscriber(context, tvAttention, listener));
    }

    public void menberAttentionDelete(Context context, String userCode, TextView tvAttention, OnSuccessListener listener) {
        Api.getService().menberAttentionDelete(userCode, UserInfo.getInstance().getAccessToken())
                .compose(XApi.<Resonse<List<User>>>getScheduler())
                .subscribe(new AttentionSubscriber(context, tvAttention, listener));
    }

    public void topicDel(Context context, String id, OnSuccessListener listener) {
        // The token comes first and the topic id second here, the opposite of the follow calls'
        // argument order.
        Api.getService().topicDel(UserInfo.getInstance().getAccessToken(), id)
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only code 0 counts as success and calls the listener when one was given;
                        // any other code shows the server's message as a toast.
                        if (model.getCode() == 0) {
                            if (listener != null) listener.onSuccess();
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** Takes the follows list the server answers with, and shows the new state on the button. */
    private class AttentionSubscriber extends ApiSubscriber<Resonse<List<User>>> {
        private final Context context;
        private final TextView tvAttention;
        private final OnSuccessListener listener;

        AttentionSubscriber(Context context, TextView tvAttention, OnSuccessListener listener) {
            this.context = context;
            this.tvAttention = tvAttention;
            this.listener = listener;
        }

        @Override
        protected void onFail(NetError error) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(Resonse<List<User>> model) {
            if (model.getCode() != 0) {
                Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The set is cleared and refilled, not merged, so it mirrors the last successful
            // answer; a null list leaves it empty.
            attentions.clear();
            if (model.getObj() != null) {
                for (User user : model.getObj()) attentions.add(user.getUserCode().toUpperCase());
            }
            if (tvAttention != null) {
                // The new state is the opposite of the button's current selection. A selected
                // button gets the first label and black70 and is deselected; an unselected one
                // gets the second label and main_color and is selected.
                boolean on = tvAttention.isSelected();
                tvAttention.setText(on ? "取消关注" : "关注");
                tvAttention.setSelected(!on);
                tvAttention.setTextColor(context.getResources().getColor(on ? R.color.black70 : R.color.main_color));
            }
            // Runs after the set and the button have been updated, and only on a successful
            // answer.
            if (listener != null) listener.onSuccess();
        }
    }
}
