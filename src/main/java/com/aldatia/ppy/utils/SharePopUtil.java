/*
 * Shows a bottom popup for a topic post that shares it to one of five social targets and can also
 * offer report, follow/unfollow and block actions. showPopueWindow inflates the menu, dims the
 * host window and wires every button through a one-second click throttle. Sharing goes through
 * share(), which builds a web card and reports the share to the server. Reporting opens a reason
 * list whose zero-id entry leads to a free-text dialog, and blocking asks for confirmation before
 * addBlock. The singleton keeps the last Activity, counter view and open dialogs in fields, so
 * showPopueWindow must run before the dialogs or share() use context.
 */
package com.aldatia.ppy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.JbRecyclerViewAdapter;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.ReportBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.TopicRegionResults;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.widget.DefaultDialog;
import com.aldatia.ppy.widget.commitdialog.BottomDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SharePopUtil {

    /**
     * Last Activity passed to showPopueWindow; the block dialog, share() and most toasts read it,
     * so it must be set before they run.
     */
    private Context context;
    /**
     * Single shared instance, created lazily by getInstante; every popup overwrites the same
     * fields.
     */
    private static SharePopUtil sharePopUtil;
    /**
     * Free-text report dialog; its submit button dismisses it through this field.
     */
    private BottomDialog bottomDialog1;
    private EditText mEditText;
    private TextView mButton;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static SharePopUtil getInstante() {
        if (sharePopUtil == null)
            sharePopUtil = new SharePopUtil();
        return sharePopUtil;
    }

    /**
     * Optional share-count label; share()'s onStart adds one to its number when it is non-null.
     */
    private TextView textView;

    /**
     * This overload also stores a share-count TextView. The three-argument form clears textView,
     * so only the counter passed with the current popup is incremented on share.
     */
    public void showPopueWindow(Activity activity, TopicRegionResults.ObjEntity content, int tag, TextView textView) {
        showPopueWindow(activity, content, tag);
        // Set after the call because the three-argument form resets the field to null on entry.
        this.textView = textView;
    }
    @SuppressLint("CheckResult")
    public void showPopueWindow(Activity context, TopicRegionResults.ObjEntity objEntity, int tag) {
        this.textView = null;
        this.context = context;
        View view = View.inflate(context, R.layout.view_share_and_more_popmenu, null);
        TextView weixin_container = (TextView) view.findViewById(R.id.weixin_container);
        TextView timeline_container = (TextView) view.findViewById(R.id.timeline_container);
        TextView qq_container = (TextView) view.findViewById(R.id.qq_container);
        RelativeLayout share_bg_part = (RelativeLayout) view.findViewById(R.id.share_bg_part);
        TextView qzone_container = (TextView) view.findViewById(R.id.qzone_container);
        TextView sina_container = (TextView) view.findViewById(R.id.sina_container);
        TextView share_pop_cancel = (TextView) view.findViewById(R.id.share_pop_cancel);
        TextView report_container = (TextView) view.findViewById(R.id.report_container);
        TextView subcribe_container = (TextView) view.findViewById(R.id.subcribe_container);
        TextView pull_back = (TextView) view.findViewById(R.id.pull_back);
        HorizontalScrollView more_viewgroup = (HorizontalScrollView) view.findViewById(R.id.more_viewgroup);
        // A tag of 1 hides the whole row holding report, follow and block, leaving only the share
        // targets and cancel.
        if (tag == 1) {
            more_viewgroup.setVisibility(View.GONE);
        } else {
            more_viewgroup.setVisibility(View.VISIBLE);
        }
        // The follow label and selected state reflect AttentionUtil's state at the moment the
        // popup opens.
        if (AttentionUtil.getInstante().hasAttention(objEntity.getUserCode())) {
            subcribe_container.setText("取消关注");
            subcribe_container.setSelected(true);
        } else {
            subcribe_container.setText("关注");
            subcribe_container.setSelected(false);
        }
        // On the user's own post, follow and block are hidden; getUserCode() must be non-null here
        // or equalsIgnoreCase throws.
        if (objEntity.getUserCode().equalsIgnoreCase(UserInfo.getInstance().getUserCode())) {
            subcribe_container.setVisibility(View.GONE);
            pull_back.setVisibility(View.GONE);
        }
        // The popup is full screen width and half its height, e.g. a 1080x2340 display gives
        // 1080x1170.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels / 2;
        final PopupWindow window = new PopupWindow(view, width, height);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Every dismissal path, whether a button or an outside touch, restores full window opacity
        // here, undoing the 0.8 dim set below.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams wl = context.getWindow().getAttributes();
                wl.alpha = 1.0f;
                context.getWindow().setAttributes(wl);
            }
        });
        // 设置动画效果
        window.setAnimationStyle(R.style.pop_animation);
        // Dims the host window to 0.8 alpha while the popup is visible.
        WindowManager.LayoutParams wl = context.getWindow().getAttributes();
        wl.alpha = 0.8f;
        context.getWindow().setAttributes(wl);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // double tap cannot share twice.
        RxView.clicks(weixin_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            share(objEntity, SHARE_MEDIA.WEIXIN);
            window.dismiss();
        });
        RxView.clicks(timeline_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            share(objEntity, SHARE_MEDIA.WEIXIN_CIRCLE);
            window.dismiss();
        });
        RxView.clicks(qq_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            share(objEntity, SHARE_MEDIA.QQ);
            window.dismiss();
        });

        RxView.clicks(qzone_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            share(objEntity, SHARE_MEDIA.QZONE);
            window.dismiss();
        });
        RxView.clicks(sina_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            share(objEntity, SHARE_MEDIA.SINA);
            window.dismiss();
        });
        // Tapping the background area closes the popup without any action.
        RxView.clicks(share_bg_part).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            window.dismiss();
        });
        RxView.clicks(share_pop_cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            window.dismiss();
        });
        // The report dialog needs a FragmentManager, so the Activity passed in must be an
        // AppCompatActivity or this cast throws.
        RxView.clicks(report_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            showBottomDialog((AppCompatActivity) context, objEntity);
            window.dismiss();
        });
        // Follow state is checked again at click time rather than reusing the label set on open,
        // so the matching add or delete call is made.
        RxView.clicks(subcribe_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (AttentionUtil.getInstante().hasAttention(objEntity.getUserCode())) {
                AttentionUtil.getInstante().menberAttentionDelete(context, objEntity.getUserCode() + "", null, null);
            } else {
                AttentionUtil.getInstante().menberAttention(context, objEntity.getUserCode() + "", null, null);
            }
            window.dismiss();
        });
        // Opens a confirmation dialog; blocking happens only after the user confirms there.
        RxView.clicks(pull_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            showPromissDialog(objEntity.getUserCode());
            window.dismiss();
        });

    }

    /**
     * Confirmation before blocking: the positive button only closes the dialog, while the negative
     * button closes it and then calls addBlock. Uses the context field, so a popup must have been
     * shown first.
     */
    public void showPromissDialog(String userCode) {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("温馨提示")
                .setMessage("拉黑后，刷新动态列表将无法看到该用户动态？" +
                        "\n（恢复该用户动态：我的-设置-黑名单）")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    addBlock(userCode);
                });
        builder.create().show();
    }

    /**
     * Sends the block request with the current access token. A code of 0 shows a success toast,
     * any other code shows the server's message, and a network failure shows a generic failure
     * toast.
     */
    private void addBlock(String userCode) {
        Api.getService().addBlock(userCode, UserInfo.getInstance().getAccessToken())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getCode() == 0) {
                            Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The reason-list dialog; item clicks and its cancel button dismiss it through this field.
     */
    BottomDialog bottomDialog;

    /**
     * Opens the report-reason dialog. Its view listener fills the list each time the view is
     * bound, and an outside touch closes it.
     */
    private void showBottomDialog(AppCompatActivity context, TopicRegionResults.ObjEntity obj) {
        bottomDialog = BottomDialog.create(context.getSupportFragmentManager())
                .setLayoutRes(R.layout.popupwindow_jb_select)
                .setViewListener(v -> {
                    initBottomDialogView(v, context, obj);
                })
                .setDimAmount(0.6f)
                .setCancelOutside(true)
                .setTag("sourceSelect")
                .show();
    }

    private void initBottomDialogView(final View v, final AppCompatActivity activity, TopicRegionResults.ObjEntity obj) {
        // The reason list is fetched each time the dialog binds its view. On failure a toast is
        // shown and the dialog stays empty.
        Api.getService().reportList(2, "Android")
                .compose(XApi.<Resonse<List<ReportBean>>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<List<ReportBean>>>() {
                    @Override
                    public void onNext(Resonse<List<ReportBean>> baseModel) {
                        // A non-zero code shows the server message and leaves the list empty.
                        if (baseModel.getCode() == 0) {
                            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
                            Button btn_pop_cancel = (Button) v.findViewById(R.id.btn_pop_cancel);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);
                            JbRecyclerViewAdapter jbRecyclerViewAdapter = new JbRecyclerViewAdapter(activity, activity.getLayoutInflater(), baseModel.getObj());
                            recyclerView.setAdapter(jbRecyclerViewAdapter);
                            jbRecyclerViewAdapter.setOnItemClickListener(new JbRecyclerViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v) {
                                    // The clicked item's tag must hold its Integer position, or
                                    // this unboxing cast throws.
                                    int position = (int) v.getTag();
                                    bottomDialog.dismiss();
                                    // A reportId of 0 opens the free-text dialog; any other id is
                                    // submitted at once with its stored reportMsg as the text.
                                    if (baseModel.getObj().get(position).getReportId() == 0) {
                                        showCommentDialog(activity, obj);
                                    } else {
                                        ReportUtil.getInstante().initRepote(context, obj.getId() + "", 2, baseModel.getObj().get(position).getReportId(), baseModel.getObj().get(position).getReportMsg());
                                    }

                                }
                            });
                            btn_pop_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the free-text report dialog. Outside touches are disabled, so the user closes it by
     * submitting.
     */
    public void showCommentDialog(final AppCompatActivity activity, TopicRegionResults.ObjEntity content) {
        bottomDialog1 = BottomDialog.create(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_report_view)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initView(v, activity, content);
                    }
                })
                .setDimAmount(0.6f)
                .setCancelOutside(false)
                .setTag("report")
                .show();
    }

    /**
     * Binds the free-text dialog: the fields mEditText and mButton are reassigned on every bind,
     * and the submit button is enabled only while the text is non-empty.
     */
    private void initView(View v, final AppCompatActivity activity, TopicRegionResults.ObjEntity objEntity) {
        mEditText = (EditText) v.findViewById(R.id.edit_text);
        mButton = (TextView) v.findViewById(R.id.comment_btn);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the button and uses the idle background; any character
                // enables it with the pressed background.
                if (TextUtils.isEmpty(s.toString())) {
                    mButton.setBackgroundResource(R.drawable.dialog_send_btn);
                    mButton.setEnabled(false);
                } else {
                    mButton.setBackgroundResource(R.drawable.dialog_send_btn_pressed);
                    mButton.setEnabled(true);
                }
            }
        });
        // Showing the keyboard is posted to run after the view is attached, since showSoftInput
        // needs a view in a live window.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom reports always go out with reportId 0 and the typed text as the message.
                ReportUtil.getInstante().initRepote(context, objEntity.getId() + "", 2, 0, mEditText.getText().toString());
                bottomDialog1.dismiss();
            }
        });
    }

    /**
     * Builds a web card for the post, using the member name as title, the avatar as thumbnail and
     * the content as description, and shares it to the chosen platform. ShareAction needs an
     * Activity, so context must be the Activity stored by showPopueWindow.
     */
    private void share(TopicRegionResults.ObjEntity item, SHARE_MEDIA medium) {
        // The style suffix is appended to the avatar address as is.
        UMImage image = new UMImage(context, item.getMemberAvatar() + "@!rs_style");
        UMWeb web = new UMWeb("http://share.example/sharePage.html?id=" + item.getId());
        web.setTitle(item.getMemberName());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(item.getContent());//描述
        try {
            new ShareAction((Activity) context)
                    .setPlatform(medium)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                        /**
                         * @descrption 分享开始的回调
                         * @param share_media 平台类型
                         */
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // The share is reported and counted in onStart, before the platform
                            // result is known, so a share later cancelled or failed still counts.
                            ShareUtil.getInstante().topicShare(context, item.getId() + "");
                            Toast.makeText(context, "正在分享", Toast.LENGTH_SHORT).show();
                            if (textView != null) {
                                // Text such as "12" becomes "13"; a non-numeric label makes
                                // parseInt throw, which is caught and leaves the label unchanged.
                                try {
                                    int num = Integer.parseInt(textView.getText().toString());
                                    num = num + 1;
                                    textView.setText(num + "");
                                } catch (Exception e) {
                                }
                            }
                        }

                        /**
                         * @descrption 分享成功的回调
                         * @param share_media 平台类型
                         */
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        /**
                         * @descrption 分享失败的回调
                         * @param share_media 平台类型
                         * @param throwable 错误原因
                         */
                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        /**
                         * @descrption 分享取消的回调
                         * @param share_media 平台类型
                         */
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }).share();
        } catch (Exception e) {

        }


    }
}
