/*
 * Shows a bottom sheet with a text box and a send button, and posts the trimmed text through the
 * API with the user's access token. showCommentDialog builds the dialog and keeps it in the shared
 * bottomDialog field. The send button's click calls send, whose success reply dismisses that
 * dialog and then tells the caller through SendInterface. Network errors and non-zero codes only
 * show a toast and leave the dialog open, so the same text can be sent again.
 */
package com.aldatia.ppy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.widget.commitdialog.BottomDialog;

/**
 * The comment box: writes a comment on a topic (targetid 0) or a reply to a comment.
 */
public class CommitDialogUitl {
    /**
     * One instance for the app, made lazily by getInstance and shared by every screen that opens
     * the comment box.
     */
    private static CommitDialogUitl commitDialogUitl;
    /**
     * The dialog last built by showCommentDialog; send's success dismisses whichever dialog this
     * holds when the reply arrives.
     */
    private BottomDialog bottomDialog;

    /** Told after a comment was sent. */
    public interface SendInterface {
        void onSuccess();
    }

    public static CommitDialogUitl getInstance() {
        if (commitDialogUitl == null) {
            commitDialogUitl = new CommitDialogUitl();
        }
        return commitDialogUitl;
    }

    /**
     * Both ids are passed unchanged to send; sendInterface may be null, which send checks before
     * calling it.
     */
    public void showCommentDialog(Context context, int topicId, int targetid, FragmentManager fragmentManager, SendInterface sendInterface) {
        bottomDialog = BottomDialog.create(fragmentManager)
                .setLayoutRes(R.layout.dialog_comment_input)
                .setViewListener(v -> {
                    EditText editText = v.findViewById(R.id.edit_text);
                    TextView send = v.findViewById(R.id.comment_btn);
                    send.setOnClickListener(view -> {
                        // Trimmed, so a text of only spaces counts as empty and gets the "enter a
                        // comment" toast instead of a request.
                        String content = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        send(context, topicId, targetid, content, sendInterface);
                    });
                })
                .setDimAmount(0.4f)
                .setCancelOutside(true)
                .setTag("comment_input")
                .show();
    }

    private void send(Context context, int topicId, int targetid, String content, SendInterface sendInterface) {
        Api.getService().topicCommentPublic(topicId, targetid, UserInfo.getInstance().getAccessToken(), content)
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Code 0 is success; any other code keeps the dialog open and shows the
                        // server's message.
                        if (model.getCode() == 0) {
                            bottomDialog.dismiss();
                            if (sendInterface != null) sendInterface.onSuccess();
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
