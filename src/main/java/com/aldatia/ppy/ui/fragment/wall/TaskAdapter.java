/*
 * Shows a list of `Task` items in a single item layout that has three sections; each bind shows
 * one section and hides the other two, chosen by the task's icontype. Normal and small-icon rows
 * open another screen when tapped, the destination depending on tasktype. Sign rows (icontype 3)
 * carry a button whose label, colour and enabled state come from tasktype, status and the
 * `UserInfo` singleton. Tapping that button opens either a reward dialog (`showCloseTips` then
 * `taskSuccess`) or a confirm dialog (`showReceiveDialog` then `receiveTask`). A successful server
 * reply updates both the button and the status of the matching `Task` in `data`, so the row shows
 * the same state when it is bound again.
 */
package com.aldatia.ppy.ui.fragment.wall;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.aldatia.ppy.utils.DoubleSimUtil;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.ShareUtil;
import com.aldatia.ppy.utils.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TaskAdapter extends SimpleRecAdapter<Task, TaskAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;
    public static final String key = "ppysign";
    /**
     * The dialog most recently opened by `showCloseTips`. Its claim button dismisses this field,
     * so only the latest dialog is reachable through it.
     */
    AlertDialog mAlertDialog;

    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_task;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // `data` is the list held by `SimpleRecAdapter`.
        final Task task = data.get(position);

        // icontype 2 gives a normal row, 1 a small-icon row and 3 a sign row. Any other value
        // binds nothing, so a recycled holder keeps whatever section and text it showed before.
        if (task.getIcontype() == 2) {
            bindNormalTask(holder, position, task);
        } else if (task.getIcontype() == 1) {
            bindSmallIconTask(holder, position, task);
        } else if (task.getIcontype() == 3) {
            bindSignTask(holder, task);
        }

    }

    @SuppressLint("CheckResult")
    private void bindSignTask(ViewHolder holder, final Task item) {
        holder.layout_sign.setVisibility(View.VISIBLE);
        holder.layout_normal_task.setVisibility(View.GONE);
        holder.rl_small_icon.setVisibility(View.GONE);

        holder.tv_sign_name.setText(item.getTitle());
        // Reward text, e.g. onecoinnum "5" and actCount 3 give "+5 金币 , +3 活跃". If onecoinnum is
        // null or "0" and actCount is 3, the result is " , +3 活跃", with the separator at the
        // front.
        String priseString = "";
        if (item.getOnecoinnum() != null && !item.getOnecoinnum().equalsIgnoreCase("0")) {
            priseString = "+" + item.getOnecoinnum() + " 金币";
        }
        if (item.getActCount() != null && item.getActCount() != 0) {
            priseString = priseString + " , +" + item.getActCount() + " 活跃";
        }
        holder.tv_praise_size.setText(priseString);

        if (TextUtils.isEmpty(item.getDes())) {
            // INVISIBLE rather than GONE, so the row keeps the same height with or without a
            // description.
            holder.tv_sign_detail.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_sign_detail.setVisibility(View.VISIBLE);
            holder.tv_sign_detail.setText(item.getDes());
        }

        // For tasktype 4 the label follows hasIdCard: 1 and 2 give two disabled labels, and any
        // other value gives an enabled button that opens identity verification.
        if (item.getTasktype() == 4) {
            if (UserInfo.getInstance().getHasIdCard() == 1) {
                holder.tv_task_coin.setText("已认证");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.WHITE);
            } else if (UserInfo.getInstance().getHasIdCard() == 2) {
                holder.tv_task_coin.setText("审核中");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.WHITE);
            } else {
                holder.tv_task_coin.setText("去认证");
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
                holder.tv_task_coin.setOnClickListener(v -> {
                    // Casting `context` to `Activity` requires the adapter to be built with an
                    // Activity context; any other context throws here.
                    Router.newIntent((Activity) context)
                            .to(AuthonActivity.class)
                            .putInt("hasIdCard", 0)
                            .launch();
                });
            }
        } else if (item.getTasktype() == 6) {
            if (item.getStatus() == null || item.getStatus() == 0) {
                holder.tv_task_coin.setText("领取任务");
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
            } else if (item.getStatus() == 1) {
                holder.tv_task_coin.setText("进行中");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.WHITE);
            } else {
                holder.tv_task_coin.setText("已完成");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.WHITE);
            }
            // Set in all three states, but only the enabled "take" state lets a click reach it and
            // open the confirm dialog.
            holder.tv_task_coin.setOnClickListener(v -> {
                showReceiveDialog(item.getTaskid(), holder.tv_task_coin);
            });

        } else {
            // For all other tasktypes, null or 0 means not finished (disabled), 1 means the reward
            // can be claimed (enabled), and anything else means already claimed.
            if (item.getStatus() == null || item.getStatus() == 0) {
                holder.tv_task_coin.setText("未完成");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.WHITE);
            } else if (item.getStatus() == 1) {
                // Only the label changes here. Both labels lead to the same claim dialog.
                if (item.getTitle().equals("签到")) {
                    holder.tv_task_coin.setText("签到");
                } else {
                    holder.tv_task_coin.setText("领取奖励");
                }
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
            } else {
                holder.tv_task_coin.setText("已领取");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.WHITE);
            }

            holder.tv_task_coin.setOnClickListener(v -> {
                showCloseTips(item, holder.tv_task_coin);
            });


        }
    }

    @SuppressLint("CheckResult")
    public void showCloseTips(Task item, TextView tv_task_coin) {
        String priseString2 = "";
        if (item.getOnecoinnum() != null && !item.getOnecoinnum().equalsIgnoreCase("0")) {
            priseString2 = "+" + item.getOnecoinnum() + " 金币";
        }
        if (item.getActCount() != null && item.getActCount() != 0) {
            priseString2 = priseString2 + "\n" + "+" + item.getActCount() + " 活跃";
        }

        @SuppressLint("InflateParams") View inflate =
                LayoutInflater.from(context).inflate(R.layout.view_get_coin, null, false);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_des = inflate.findViewById(R.id.tv_des);
        TextView btn_get = inflate.findViewById(R.id.btn_get);

        tv_title.setText(item.getTitle());
        tv_content.setText(priseString2);
        tv_des.setText(item.getDes());
        // `throttleFirst` drops further taps for one second after a tap, which keeps fast repeat
        // taps from sending several claim requests.
        RxView.clicks(btn_get)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // `mAlertDialog` is assigned further down, before the dialog is shown, so it
                    // is already set by the time the button can be tapped.
                    mAlertDialog.dismiss();
                    String imei = DoubleSimUtil.getImei(context);

                    LoadingDialogUtils.getInstance().show(context);
                    // Sends the claim with the fixed first argument 1, the device IMEI, the task
                    // id and the user's access token.
                    Api.getTaskService().taskSuccess(
                            1,
                            imei,
                            item.getTaskid(),
                            UserInfo.getInstance().getAccessToken()
                    ).compose(XApi.<Resonse>getApiTransformer())
                            .compose(XApi.<Resonse>getScheduler())
                            .subscribe(new ApiSubscriber<Resonse>() {
                                @Override
                                protected void onFail(NetError error) {
                                    LoadingDialogUtils.getInstance().dismiss();
                                    Toast.makeText(App.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Resonse resonseRespons) {
                                    LoadingDialogUtils.getInstance().dismiss();
                                    // The server message is shown whatever the result code.
                                    Toast.makeText(App.getContext(), resonseRespons.getMsg(), Toast.LENGTH_SHORT).show();

                                    // Code 0 means the claim succeeded. Setting status 2 lands in
                                    // the "already claimed" branch of `bindSignTask`, so a rebind
                                    // shows the same label this code sets now.
                                    if (resonseRespons.getCode() == 0) {
                                        tv_task_coin.setText("已领取");
                                        tv_task_coin.setEnabled(false);
                                        tv_task_coin.setSelected(false);
                                        tv_task_coin.setTextColor(Color.WHITE);
                                        item.setStatus(2);
                                    }
                                }
                            });
                });

        mAlertDialog = new AlertDialog.Builder(context)
                .setView(inflate)
                .create();

        mAlertDialog.show();
    }

    @SuppressLint("CheckResult")
    private void bindNormalTask(ViewHolder holder, int position, Task item) {
        holder.layout_sign.setVisibility(View.GONE);
        holder.rl_small_icon.setVisibility(View.GONE);
        holder.layout_normal_task.setVisibility(View.VISIBLE);

        holder.tvTaskTitle.setText(item.getTitle());
        ILFactory.getLoader().loadNetNorm(holder.ivTaskImage, item.getBackimg(), null);

        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // tasktype 4 opens verification with hasIdCard 0. Type 5 first records the tap
                    // through `ShareUtil`, then opens the task url in `WebActivity` with the
                    // title. Types 1, 2 and 6 open `TaskActivity` carrying the whole `Task`. Any
                    // other tasktype ignores the tap.
                    if (item.getTasktype() == 4) {//认证
                        Router.newIntent((Activity) context)
                                .to(AuthonActivity.class)
                                .putInt("hasIdCard", 0)
                                .launch();
                    } else if (item.getTasktype() == 5) {
                        ShareUtil.getInstante().taskClick(context, item.getTaskid() + "");

                        Router.newIntent((Activity) context)
                                .to(WebActivity.class)
                                .putString("url", item.getUrl())
                                .putString("desc", item.getTitle())
                                .launch();
                    } else if (item.getTasktype() == 1 || item.getTasktype() == 2 || item.getTasktype() == 6) {
                        Router.newIntent((Activity) context)
                                .to(TaskActivity.class)
                                .putSerializable("item", item)
                                .launch();
                    }


                });

    }

    @SuppressLint("CheckResult")
    private void bindSmallIconTask(ViewHolder holder, int position, Task item) {
        holder.layout_sign.setVisibility(View.GONE);
        holder.layout_normal_task.setVisibility(View.GONE);
        holder.rl_small_icon.setVisibility(View.VISIBLE);

        holder.tv_small_icon_title.setText(item.getTitle());
        holder.tv_small_icon_des.setText(item.getDes());
        if (item.getContinuestatus() != 0) {
            holder.tv_small_icon_praise_size.setVisibility(View.VISIBLE);
            holder.tv_small_icon_praise_size.setText("+" + item.getOnecoinnum() + "金币");
        } else {
            holder.tv_small_icon_praise_size.setVisibility(View.GONE);
        }
        ILFactory.getLoader().loadNetNorm(holder.iv_small_icon, item.getIcon(), null);

        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {

                    if (item.getTasktype() == 4) {//认证

                        // Unlike the normal row, this opens verification without the hasIdCard
                        // extra.
                        Router.newIntent((Activity) context)
                                .to(AuthonActivity.class)
                                .launch();


                    } else if (item.getTasktype() == 5) {
                        ShareUtil.getInstante().taskClick(context, item.getTaskid() + "");
                        Router.newIntent((Activity) context)
                                .to(WebActivity.class)
                                .putString("url", item.getUrl())
                                .putString("desc", item.getTitle())
                                .launch();
                    } else if (item.getTasktype() == 1 || item.getTasktype() == 2 || item.getTasktype() == 6) {
                        Router.newIntent((Activity) context)
                                .to(TaskActivity.class)
                                .putSerializable("item", item)
                                .launch();
                    }

                });

    }


    /**
     * Asks the user to confirm taking a task. The dialog has one button, placed in the negative
     * slot and labelled as confirm, and that button alone calls `receiveTask`. Closing the dialog
     * any other way sends nothing.
     */
    public void showReceiveDialog(int taskid, TextView txt) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("是否领取该任务")
                //确定
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                receiveTask(taskid, txt);
                            }
                        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the access token and task id to take a task, with a loading dialog shown while the
     * request runs. On failure the loading dialog is closed, but no message is shown and the
     * button keeps its label.
     */
    public void receiveTask(int taskid, TextView tv_task_coin) {
        String accessToken = UserInfo.getInstance().getAccessToken();

        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("taskid", taskid);

        LoadingDialogUtils.getInstance().show(context);
        Api.getTaskService().receiveTask(map)
                .compose(XApi.<Resonse<TaskReceive>>getApiTransformer())
                .compose(XApi.<Resonse<TaskReceive>>getScheduler())
                .subscribe(new ApiSubscriber<Resonse<TaskReceive>>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onNext(Resonse<TaskReceive> listResonse) {
                        LoadingDialogUtils.getInstance().dismiss();

                        // An accepted task's item is marked in progress too, so binding the row
                        // again shows it from item.getStatus().
                        if (listResonse.getCode() == 0) {
                            // Every `Task` with this id is marked 1 (in progress), duplicates
                            // included.
                            for (Task task : data) {
                                if (task.getTaskid() == taskid) {
                                    task.setStatus(1);
                                }
                            }
                        }
                        // This runs for every response that reaches `onNext`, whatever its code.
                        // Because `data` changes only on code 0, a later rebind shows the status
                        // held in `data`, which may differ from this label.
                        tv_task_coin.setText("进行中");
                        tv_task_coin.setEnabled(false);
                        tv_task_coin.setSelected(false);
                        tv_task_coin.setTextColor(Color.WHITE);

                    }
                });

    }

    /**
     * Holds the views of all three sections, because every row uses the same layout and only
     * switches which section is visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_normal_task)
        LinearLayout layout_normal_task;
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.iv_task_image)
        ImageView ivTaskImage;
        @BindView(R.id.layout_sign)
        LinearLayout layout_sign;
        @BindView(R.id.ll_task)
        LinearLayout ll_task;
        @BindView(R.id.tv_sign_name)
        TextView tv_sign_name;
        @BindView(R.id.tv_sign_detail)
        TextView tv_sign_detail;
        @BindView(R.id.tv_task_coin)
        TextView tv_task_coin;
        @BindView(R.id.tv_praise_size)
        TextView tv_praise_size;

        @BindView(R.id.rl_small_icon)
        RelativeLayout rl_small_icon;
        @BindView(R.id.tv_small_icon_title)
        TextView tv_small_icon_title;
        @BindView(R.id.tv_small_icon_des)
        TextView tv_small_icon_des;
        @BindView(R.id.tv_small_icon_praise_size)
        TextView tv_small_icon_praise_size;
        @BindView(R.id.iv_small_icon)
        ImageView iv_small_icon;


        public ViewHolder(View view) {
            super(view);
            // Fills the `@BindView` fields from `view`. `onBindViewHolder` relies on these fields,
            // so this must run before the holder is bound.
            KnifeKit.bind(this, view);
        }
    }

}
