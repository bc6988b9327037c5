/*
 * Shows received tasks as cards and reacts to taps according to task type. onBindViewHolder fills
 * the title, the coin and activity badges, the description and a rounded background image. It then
 * sets up one of three actions: identity verification (type 4), opening a web, task or topic
 * screen (types 1, 2, 5 and 6), or claiming a reward (type 3). A claim goes from showCloseTips
 * through a dialog button to a taskSuccess request. A response code of 0 marks the tapped label as
 * claimed and sets the task's status to 2. showReceiveDialog and receiveTask form a separate path:
 * confirm, request, then show the label as in progress.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.ui.task.TaskActivity;
import com.aldatia.ppy.ui.task.TopicTaskActivity;
import com.aldatia.ppy.utils.DoubleSimUtil;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.ShareUtil;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Each row holds a TaskReceive. The Task inside it supplies most fields, while the wrapper
 * supplies the status message.
 */
public class TaskItemRecAdapter extends SimpleRecAdapter<TaskReceive, TaskItemRecAdapter.ViewHolder> {
    public TaskItemRecAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_task_item;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // item is the Task inside the TaskReceive. Later code uses data.get(position) again only
        // to read the wrapper's status message.
        Task item = data.get(position).getTask();
        holder.tv_sign_name.setText(item.getTitle());
        // The coin badge shows only for a non-null value other than "0". For example, "10" gives
        // "+10 金币". GONE removes the badge from the layout.
        if (item.getOnecoinnum() != null && !item.getOnecoinnum().equalsIgnoreCase("0")) {
            holder.tv_coin_size.setText("+" + item.getOnecoinnum() + " 金币");
            holder.tv_coin_size.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coin_size.setVisibility(View.GONE);
        }
        // A null or zero activity count hides the badge. For example, 3 gives "+3 活跃".
        if (item.getActCount() != null && item.getActCount() != 0) {
            holder.tv_active_size.setText("+" + item.getActCount() + " 活跃");
            holder.tv_active_size.setVisibility(View.VISIBLE);
        } else {
            holder.tv_active_size.setVisibility(View.GONE);
        }
        // An empty or null description hides the detail line but keeps its space. The old text is
        // left in place, hidden.
        if (TextUtils.isEmpty(item.getDes())) {
            holder.tv_sign_detail.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_sign_detail.setText(item.getDes());
            holder.tv_sign_detail.setVisibility(View.VISIBLE);
        }
        // Loads the background image into iv_bg through the library's loader, passing a corner
        // radius of 20.
        ILFactory.getLoader().loadCornerNet(item.getBackimg(), holder.iv_bg, 20, null);
        // Only the navigation branch sets a listener on itemView, so a recycled card may still
        // carry the previous row's tap action. Clearing it first stops taps on other types from
        // opening a screen.
        holder.itemView.setOnClickListener(null);
        // Type 4 is the identity check. Its label follows the user's hasIdCard value: 1 shows
        // "已认证" and 2 shows "审核中", both disabled. Any other value shows a tappable "去认证".
        if (item.getTasktype() == 4) {
            holder.tv_task_coin.setVisibility(View.VISIBLE);
            holder.iv_go.setVisibility(View.GONE);
            if (UserInfo.getInstance().getHasIdCard() == 1) {
                holder.tv_task_coin.setText("已认证");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (UserInfo.getInstance().getHasIdCard() == 2) {
                holder.tv_task_coin.setText("审核中");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.tv_task_coin.setText("去认证");
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));

                // The tap opens AuthonActivity with hasIdCard set to 0. The adapter's context is
                // cast to Activity, so the adapter must be built with an Activity context.
                TaskItemRecAdapter adapter = this;
                holder.tv_task_coin.setOnClickListener(v -> {
                    Router.newIntent((Activity) adapter.context).to(AuthonActivity.class).putInt("hasIdCard", 0).launch();

                });
            }
        } else if (item.getTasktype() == 1 || item.getTasktype() == 2 || item.getTasktype() == 5 | item.getTasktype() == 6) {
            // Navigation types show the wrapper's status message plus a trailing space, in a
            // disabled white label. The tap is on the whole card instead.
            holder.iv_go.setVisibility(View.GONE);
            holder.tv_task_coin.setText(data.get(position).getStatusMsg() + " ");
            holder.tv_task_coin.setEnabled(false);
            holder.tv_task_coin.setSelected(false);
            holder.tv_task_coin.setTextColor(Color.parseColor("#FFFFFF"));
            TaskItemRecAdapter adapter = this;
            // One-second throttling stops a double tap from opening two screens. The task type is
            // checked again inside the handler to choose where to go.
            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                if (item.getTasktype() == 5) {

                    // Before type 5 opens the web page, ShareUtil is told about the click with the
                    // task id as a string. The page then opens with the task's url and title.
                    ShareUtil.getInstante().taskClick(adapter.context, item.getTaskid() + "");
                    Router.newIntent((Activity) adapter.context).to(WebActivity.class)
                            .putString("url", item.getUrl())
                            .putString("desc", item.getTitle())
                            .launch();
                } else if (item.getTasktype() == 1 || item.getTasktype() == 2) {

                    // Types 1 and 2 pass the whole Task as a Serializable extra named "item". Type
                    // 6 passes it the same way to its topic screen.
                    Router.newIntent((Activity) adapter.context).to(TaskActivity.class)
                            .putSerializable("item", item)
                            .launch();
                } else if (item.getTasktype() == 6) {

                    Router.newIntent((Activity) adapter.context).to(TopicTaskActivity.class)
                            .putSerializable("item", item)
                            .launch();
                }
            });
        } else if (item.getTasktype() == 3) {
            // Type 3 sets its label from status. Null or 0 shows "进行中" (disabled). 1 is claimable.
            // Any other value shows "已领取" (disabled).
            holder.tv_task_coin.setVisibility(View.VISIBLE);
            holder.iv_go.setVisibility(View.GONE);
            if (item.getStatus() == null || item.getStatus() == 0) {
                holder.tv_task_coin.setText("进行中");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (item.getStatus() == 1) {
                // A claimable task titled "每日签到" gets the label "签到". All other claimable tasks
                // get "领取奖励".
                if (item.getTitle().equals("每日签到")) {
                    holder.tv_task_coin.setText("签到");
                } else {
                    holder.tv_task_coin.setText("领取奖励");
                }
                // Enabled, selected and pink together mark the one claimable state. The other
                // states use disabled, unselected and white.
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
            } else {
                holder.tv_task_coin.setText("已领取");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // The listener is attached in every status. A disabled view performs no clicks,
            // though, so only the enabled, status 1 label opens the claim dialog.
            holder.tv_task_coin.setOnClickListener(view -> {
                showCloseTips(item, holder.tv_task_coin);

            });
        }
    }

    /**
     * Holds the claim dialog built most recently, so its own button handler can dismiss it. Each
     * call to showCloseTips replaces it.
     */
    AlertDialog mAlertDialog;

    /**
     * Builds and shows the claim dialog with the task title, description and reward text. Its
     * button sends the claim request and updates tv and the task on success.
     */
    @SuppressLint("CheckResult")
    public void showCloseTips(Task task, TextView tv) {
        // The reward text joins the parts that apply. Coin "5" and activity 3 give "+5 金币\n+3 活跃".
        // Activity alone gives "\n+3 活跃", with a leading newline, and neither gives an empty
        // string.
        String content = "";
        if (task.getOnecoinnum() != null && !task.getOnecoinnum().equalsIgnoreCase("0")) {
            content = "+" + task.getOnecoinnum() + " 金币";
        }
        if (task.getActCount() != null && task.getActCount() != 0) {
            content += "\n" + "+" + task.getActCount() + " 活跃";
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_get_coin, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_des = view.findViewById(R.id.tv_des);
        TextView tv_go = view.findViewById(R.id.btn_get);
        tv_title.setText(task.getTitle());
        tv_content.setText(content);
        tv_des.setText(task.getDes());
        // A tap dismisses the dialog, reads the device IMEI and shows the loading overlay before
        // the request. The throttle keeps a fast double tap from sending two claims.
        RxView.clicks(tv_go).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            mAlertDialog.dismiss();
            String imei = DoubleSimUtil.getImei(context);
            LoadingDialogUtils.getInstance().show(context);

            // Sends 1, the IMEI, the task id and the access token. It passes through the library's
            // response transformer and scheduler before reaching the subscriber.
            Api.getTaskService().taskSuccess(1, imei, task.getTaskid(), UserInfo.getInstance().getAccessToken())
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<Resonse>() {

                        // On failure the overlay is closed and the error message is shown. tv and
                        // the task are left unchanged, so the user can try again.
                        @Override
                        protected void onFail(NetError error) {
                            LoadingDialogUtils.getInstance().dismiss();
                            Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Resonse baseResponse) {
                            // The server's message is always shown. Only code 0 counts as success.
                            LoadingDialogUtils.getInstance().dismiss();
                            Toast.makeText(App.getContext(), baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            if (baseResponse.getCode() == 0) {
                                tv.setText("已领取");
                                tv.setEnabled(false);
                                tv.setSelected(false);
                                tv.setTextColor(Color.parseColor("#FFFFFF"));
                                // Setting status 2 means later binds of this row fall into the
                                // "已领取" branch, so the claimed state lasts through scrolling.
                                task.setStatus(2);
                            }
                        }
                    });
        });
        // The dialog is created after the button subscription, but the handler reads mAlertDialog
        // only when tapped. By then the field holds this dialog.
        mAlertDialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    /**
     * Asks for confirmation in a DefaultDialog with one button labeled "确定". Only that button
     * calls receiveTask with the same id and label.
     */
    public void showReceiveDialog(final int taskId, final TextView textView) {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("提示").setMessage("是否领取该任务").setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                receiveTask(taskId, textView);
            }
        });
        DefaultDialog dl = builder.create();
        dl.show();
    }

    /**
     * Sends the access token and task id as a map. Once a response arrives, the given label is
     * switched to a disabled "进行中", without checking the response code.
     */
    public void receiveTask(int taskId, final TextView textView) {
        String accessToken = UserInfo.getInstance().getAccessToken();
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("taskid", taskId);
        LoadingDialogUtils.getInstance().show(context);
        Api.getTaskService().receiveTask(map)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<TaskReceive>>() {

                    // On failure only the loading overlay is closed, and the label keeps its
                    // earlier state.
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onNext(Resonse<TaskReceive> baseResponse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        textView.setText("进行中");
                        textView.setEnabled(false);
                        textView.setSelected(false);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));

                    }
                });

    }

    /**
     * Holds the card's seven views. KnifeKit.bind fills them in the constructor, before
     * onBindViewHolder uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView iv_bg;
        @BindView(R.id.iv_go)
        ImageView iv_go;
        @BindView(R.id.tv_sign_name)
        TextView tv_sign_name;
        @BindView(R.id.tv_sign_detail)
        TextView tv_sign_detail;
        @BindView(R.id.tv_task_coin)
        TextView tv_task_coin;
        @BindView(R.id.tv_coin_size)
        TextView tv_coin_size;
        @BindView(R.id.tv_active_size)
        TextView tv_active_size;


        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
