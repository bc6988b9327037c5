/*
 * Fills each row of a task list from a Task and wires its taps according to the task type.
 * onBindViewHolder first collapses the row's hidden area, then branches on the type. Type 4 is an
 * identity-verification row, and types 1, 2 and 5 to 9 open a screen or web page when tapped. Type
 * 3 offers a claim button that opens a reward dialog, and type 10 plays a reward video and reports
 * completion. Each request through Api.getTaskService() shows the shared loading dialog first and
 * dismisses it in its callbacks.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.telmevo.util.Md5Utils;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;
import com.yilan.sdk.common.util.FSDevice;
import com.yilan.sdk.common.util.FSScreen;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.GameTaskBean;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.ui.activity.AuthonActivity;
import com.aldatia.ppy.ui.activity.TxRewardVideoActivity;
import com.aldatia.ppy.ui.activity.WebViewActivity;
import com.aldatia.ppy.ui.fragment.wall.TaskNewFragment;
import com.aldatia.ppy.ui.task.TaskActivity;
import com.aldatia.ppy.ui.task.TopicTaskActivity;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.DoubleSimUtil;
import com.aldatia.ppy.utils.LoadingDialogUtils;
import com.aldatia.ppy.utils.ShareUtil;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Rows come from getLayoutId and newViewHolder, and data is the list of Task that onBindViewHolder
 * indexes by position.
 */
public class TaskItemNewAdapter extends SimpleRecAdapter<Task, TaskItemNewAdapter.ViewHolder> {

    public TaskItemNewAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(ViewHolder holder, int position) {
        Task task = data.get(position);
        holder.tv_sign_name.setText(task.getTitle());
        // The coin label shows only for a non-null amount other than "0". For example "5" gives
        // "+5 金币", while null or "0" removes the view with GONE and frees its space.
        if (task.getOnecoinnum() != null && !task.getOnecoinnum().equalsIgnoreCase("0")) {
            holder.tv_coin_size.setText("+" + task.getOnecoinnum() + " 金币");
            holder.tv_coin_size.setVisibility(View.VISIBLE);
        } else {
            holder.tv_coin_size.setVisibility(View.GONE);
        }
        // A null or empty description makes the text invisible but keeps its space, unlike the
        // coin label above.
        if(TextUtils.isEmpty(task.getDes())){
            holder.tv_sign_detail.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_sign_detail.setVisibility(View.VISIBLE);
            holder.tv_sign_detail.setText(task.getDes());
        }
        // The arrow starts unselected and the hidden area collapsed on every bind, so a recycled
        // row that was open for another task appears closed.
        holder.iv_go.setSelected(false);
        holder.ll_go.setVisibility(View.GONE);
        // Type 4 is the verification row, and its button depends on UserInfo's hasIdCard value.
        if (task.getTasktype() == 4) {
            holder.tv_task_coin.setVisibility(View.VISIBLE);
            holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));
            holder.iv_go.setSelected(false);

            // Values 1 and 2 both disable the button and grey its text with translucent black. Any
            // other value, including 0, enables it in the accent colour and opens AuthonActivity
            // with hasIdCard 0.
            if (UserInfo.getInstance().getHasIdCard() == 1) {
                holder.tv_task_coin.setText("已认证");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#40000000"));
            } else if (UserInfo.getInstance().getHasIdCard() == 2) {
                holder.tv_task_coin.setText("审核中");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#40000000"));
            } else {
                holder.tv_task_coin.setText("去认证");
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
                holder.tv_task_coin.setOnClickListener(view -> {
                    Router.newIntent((Activity) context)
                            .to(AuthonActivity.class)
                            .putInt("hasIdCard", 0)
                            .launch();
                });
            }
            // A row tap toggles the hidden area. iv_go's selected flag is the only record of
            // whether the area is open, and this branch shows the up arrow when it is open.
            RxView.clicks(holder.itemView).subscribe(v -> {
                if (holder.iv_go.isSelected()) {
                    holder.iv_go.setSelected(false);
                    holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));
                    holder.ll_go.setVisibility(View.GONE);
                } else {
                    holder.iv_go.setSelected(true);
                    holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_top));
                    holder.ll_go.setVisibility(View.VISIBLE);
                }
            });
        } else if (task.getTasktype() == 1 || task.getTasktype() == 2
                | task.getTasktype() == 5 | task.getTasktype() == 6 | task.getTasktype()==7 | task.getTasktype() == 8
                |task.getTasktype()==9 ) {
            holder.tv_task_coin.setVisibility(View.INVISIBLE);
            holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));

            // throttleFirst passes the first tap and drops further taps for one second, so a quick
            // double tap opens one screen or sends one request.
            RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {

                // Type 5 records the click through ShareUtil, then opens the task's URL unchanged
                // in WebActivity, titled with the task title.
                if (task.getTasktype()==5){
                    ShareUtil.getInstante().taskClick(context, ""+task.getTaskid());
                    //调往外部页面
                    Router.newIntent((Activity) context)
                            .to(WebActivity.class)
                            .putString("url", task.getUrl())
                            .putString("desc", task.getTitle())
                            .launch();
                }else if(task.getTasktype()== 1 ||  task.getTasktype()==2){
                    // Types 1 and 2 pass the whole Task as a Serializable under "item" to
                    // TaskActivity, and type 6 does the same for TopicTaskActivity.
                    Router.newIntent((Activity) context)
                            .to(TaskActivity.class)
                            .putSerializable("item", task)
                            .launch();
                }else if (task.getTasktype() == 6){
                    Router.newIntent((Activity) context)
                            .to(TopicTaskActivity.class)
                            .putSerializable("item", task)
                            .launch();
                }else if(task.getTasktype() == 7) {
                    //调往外部页面
                    String url = task.getUrl().replace("(platform)","1")
                    .replace("(taskid)",""+task.getTaskid())
                    .replace("(deviceno)",DoubleSimUtil.getImei(context))
                    .replace("(accessToken)", UserInfo.getInstance().getAccessToken());
                    // The URL above is the task URL with its placeholders filled. (platform)
                    // becomes 1, (taskid) becomes the task id, (deviceno) becomes the IMEI and
                    // (accessToken) becomes the user's token. For example
                    // "t=(taskid)&p=(platform)" with task id 42 becomes "t=42&p=1".
                    Router.newIntent((Activity) context)
                            .to(WebActivity.class)
                            .putString("url", url)
                            .putString("desc", task.getTitle())
                            .launch();
                } else if(task.getTasktype() == 9){
                    // Type 9 opens the task URL unchanged, but in WebViewActivity instead of
                    // WebActivity.
                    Router.newIntent((Activity) context)
                            .to(WebViewActivity.class)
                            .putString("url", task.getUrl())
                            .putString("desc", task.getTitle())
                            .launch();
                }else if(task.getTasktype() == 8){//游戏任务

                    // Type 8 shows the loading dialog before its request, and both callbacks below
                    // dismiss it first.
                    LoadingDialogUtils.getInstance().show(context);

                    // The game request carries the task id, the configured game position code and
                    // the literal "1". It also sends device and app details: IP, device id, IMEI,
                    // MAC, package and app name, network type id, screen width, height and
                    // density, carrier, brand, model, OS version and app version name.
                    Api.getTaskService().gameTask(
                            task.getTaskid(),
                            SysConfig.getInstance().getTask_game_positioncode(),
                            "1",
                            DeviceInfoUtils.getIPAddress(context),
                            "snuid="+UserInfo.getInstance().getUserCode(),
                            DeviceInfoUtils.getDeviceID(context),
                            DoubleSimUtil.getImei(context),
                            DeviceInfoUtils.getMacAddress(),
                            context.getPackageName(),
                            Kits.Package.getAppName(context),
                            FSDevice.Network.getDetailType(context).getId(),
                            FSScreen.getScreenWidth(context),
                            FSScreen.getScreenHeight(context),
                            FSDevice.Network.getTelecom(),
                            FSDevice.OS.getBrand(),
                            FSDevice.OS.getModel(),
                            FSDevice.OS.getVersion(),
                            Kits.Package.getVersionName(context),
                            FSScreen.getScreenDensity(context)
                    ).compose(XApi.getApiTransformer())
                            .compose(XApi.getScheduler())
                            .subscribe(new ApiSubscriber<Resonse<GameTaskBean>>() {
                                // A failed request only closes the loading dialog and shows the
                                // error message as a toast.
                                @Override
                                protected void onFail(NetError e) {
                                    LoadingDialogUtils.getInstance().dismiss();
                                    Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Resonse<GameTaskBean> resonse) {
                                    LoadingDialogUtils.getInstance().dismiss();
                                    // The signature input joins appid, appkey, the package name,
                                    // the returned pid and the IMEI as key=value pairs separated
                                    // by "&", and the result is hashed with MD5.
                                    StringBuffer buffer = new StringBuffer();
                                    buffer.append("appid=" + App.appID_ssp);
                                    buffer.append("&appkey=" + App.appkey_ssp);
                                    buffer.append("&pkgname=" + context.getPackageName());
                                    buffer.append("&posid=" + resonse.getObj().getPid());
                                    buffer.append("&imei=" + DoubleSimUtil.getImei(context));

                                    String sign = Md5Utils.md5(buffer.toString());
                                    // The URL from the response gets appid and the hash appended.
                                    // The appkey goes only into the hashed input, not into the
                                    // URL.
                                    String url = resonse.getObj().getUrl() + "&appid=" + App.appID_ssp + "&sign=" + sign;
                                    Log.e("sign",sign);
                                    Log.e("url",url);

                                    // The game page opens only when the response code is 0, and it
                                    // is titled with the returned game name.
                                    if(resonse.getCode() == 0){
                                        //调往外部页面
                                        Router.newIntent((Activity) context)
                                                .to(WebActivity.class)
                                                .putString("url", url)
                                                .putString("desc", resonse.getObj().getGamename())
                                                .launch();
                                    }

                                }
                            });
                }

            });

        } else if (task.getTasktype() == 3){

            // Type 3 is a claimable reward row whose button follows the task status.
            holder.tv_task_coin.setVisibility(View.VISIBLE);
            holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));
            // A null or 0 status means not finished, so the button is disabled and grey. Status 1
            // means ready to claim, so it is enabled in the accent colour. Any other value means
            // already claimed, and the claim callback in showCloseTips writes 2.
            if(task.getStatus() == null ||  task.getStatus() == 0){
                holder.tv_task_coin.setText("未完成");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#40000000"));
            }else if(task.getStatus() == 1){

                // Only the daily sign-in title gets the sign-in label, and every other title gets
                // the generic claim label.
                if(task.getTitle().equals("每日签到")){
                    holder.tv_task_coin.setText("签到");
                }else{
                    holder.tv_task_coin.setText("领取奖励");
                }
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
            }else{
                holder.tv_task_coin.setText("已领取");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#40000000"));
            }

            // The listener is set whatever the status. A disabled TextView does not deliver
            // clicks, so the dialog opens only in the claimable state.
            holder.tv_task_coin.setOnClickListener(v -> {
                showCloseTips(task, holder.tv_task_coin);
            });
            // This is the same expand toggle as type 4, except that the open state shows the down
            // arrow.
            RxView.clicks(holder.itemView).subscribe(v -> {
                if (holder.iv_go.isSelected()) {
                    holder.iv_go.setSelected(false);
                    holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));
                    holder.ll_go.setVisibility(View.GONE);
                } else {
                    holder.iv_go.setSelected(true);
                    holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_down));
                    holder.ll_go.setVisibility(View.VISIBLE);
                }
            });

        }else if(task.getTasktype() ==10){

            // Type 10 is the reward-video row.
            holder.tv_task_coin.setVisibility(View.VISIBLE);
            holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));
            // A null or 0 status enables the watch button, and 1 disables it as done. Other values
            // leave whatever text and state the recycled view already held.
            if(task.getStatus() == null ||  task.getStatus() == 0){
                holder.tv_task_coin.setText("看视频");
                holder.tv_task_coin.setEnabled(true);
                holder.tv_task_coin.setSelected(true);
                holder.tv_task_coin.setTextColor(Color.parseColor("#ee1458"));
            }else if(task.getStatus() == 1){
                holder.tv_task_coin.setText("已完成");
                holder.tv_task_coin.setEnabled(false);
                holder.tv_task_coin.setSelected(false);
                holder.tv_task_coin.setTextColor(Color.parseColor("#40000000"));
            }

            // The download listener is registered before the video activity starts, so that its
            // onClosed callback can report the result.
            holder.tv_task_coin.setOnClickListener(v -> {
                // Only onClosed has a body, and the other callbacks ignore their events.
                DownloadListenerManage.getInstance().setDownStateListener(new DkAppDownloadListener(){

                    @Override
                    public void onDownloadFinished(String adId, String info) {

                    }

                    @Override
                    public void onLoadFail(String adId, String info, int code) {

                    }

                    @Override
                    public void onClosed(String adId, boolean completed, int type, String info, String extra, int code) {

                        // Only a close with completed true reports the task, and closing early
                        // sends nothing.
                        if(completed){ //如果观看完成
                            //上报任务完成
                            String imei = DoubleSimUtil.getImei(context);
                            LoadingDialogUtils.getInstance().show(context);
                            // taskSuccess receives the literal 1, the IMEI, the task id and the
                            // access token, which is the same call the claim dialog makes.
                            Api.getTaskService().taskSuccess(1,imei,task.getTaskid(), UserInfo.getInstance().getAccessToken())
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<Resonse>() {
                                        @Override
                                        protected void onFail(NetError e) {
                                            LoadingDialogUtils.getInstance().dismiss();
                                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(Resonse resonse) {
                                            LoadingDialogUtils.getInstance().dismiss();
                                            Toast.makeText(App.getContext(), resonse.getMsg(), Toast.LENGTH_SHORT).show();
                                            // Every response shows its message as a toast. Only
                                            // code 0 calls TaskNewFragment's static listener, and
                                            // only when that listener is set.
                                            if(resonse.getCode() == 0){
                                                //刷新任务列表
                                                if(TaskNewFragment.taskListListener!=null){
                                                    TaskNewFragment.taskListListener.onChange();
                                                }

                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onAdClick(String adId, String info) {

                    }

                    @Override
                    public void onInstalled(String adId, String info, int code) {

                    }

                    @Override
                    public void onPlayed(String adId) {

                    }
                });

                // The video activity is started from the adapter's context with a plain Intent.
                Intent intent = new Intent(context, TxRewardVideoActivity.class);
                context.startActivity(intent);

            });


            RxView.clicks(holder.itemView).subscribe(v -> {
                if (holder.iv_go.isSelected()) {
                    holder.iv_go.setSelected(false);
                    holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_right));
                    holder.ll_go.setVisibility(View.GONE);
                } else {
                    holder.iv_go.setSelected(true);
                    holder.iv_go.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_allow_down));
                    holder.ll_go.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    /**
     * Builds and shows the reward dialog for a type 3 task. Its button reports completion, and on
     * success it marks both the button and the Task as claimed.
     */
    @SuppressLint("CheckResult")
    public void showCloseTips(Task task, TextView view) {

        // The coin line is added only for a non-null amount other than "0", and the activity line
        // only for a non-null, non-zero actCount. For coin "5" and actCount 3 the content is "+5
        // 金币", then "+3 活跃" on the next line. An actCount with no coin line starts with a newline.
        String tips = "";
        //奖励提示
        if (task.getOnecoinnum() != null && !task.getOnecoinnum().equalsIgnoreCase("0")) {
            tips = "+" + task.getOnecoinnum() + " 金币";
        }
        if (task.getActCount() != null && task.getActCount() != 0) {
            tips = tips + "\n+" + task.getActCount() + " 活跃";
        }
        // The dialog content is inflated without a parent, so its size comes from the layout
        // itself and the AlertDialog sets it as its view.
        View viewContent = LayoutInflater.from(context).inflate(R.layout.view_get_coin, null, false);
        TextView tv_title = viewContent.findViewById(R.id.tv_title);
        TextView tv_content = viewContent.findViewById(R.id.tv_content);
        TextView tv_des = viewContent.findViewById(R.id.tv_des);
        TextView btn_get = viewContent.findViewById(R.id.btn_get);
        tv_title.setText(task.getTitle());
        tv_content.setText(tips);
        tv_des.setText(task.getDes());

        // The handler reads mAlertDialog at click time, which comes after the assignment below.
        // Wiring the button before the dialog is created is therefore fine.
        RxView.clicks(btn_get).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            mAlertDialog.dismiss();
            String imei = DoubleSimUtil.getImei(context);
            LoadingDialogUtils.getInstance().show(context);
            Api.getTaskService().taskSuccess(1,imei,task.getTaskid(),UserInfo.getInstance().getAccessToken())
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<Resonse>() {
                        @Override
                        protected void onFail(NetError e) {
                            LoadingDialogUtils.getInstance().dismiss();
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(Resonse resonse) {
                            LoadingDialogUtils.getInstance().dismiss();
                            Toast.makeText(App.getContext(), resonse.getMsg(), Toast.LENGTH_SHORT).show();
                            // On code 0 the button turns into the claimed label, disabled and
                            // grey. Status 2 is also written into the Task, so a later bind of
                            // this row shows the claimed state.
                            if(resonse.getCode() == 0){
                                view.setText("已领取");
                                view.setEnabled(false);
                                view.setSelected(false);
                                view.setTextColor(Color.parseColor("#40000000"));
                                task.setStatus(2);

                            }
                        }
                    });
        });

        mAlertDialog = new AlertDialog.Builder(context).setView(viewContent).create();
        mAlertDialog.show();

    }

    /**
     * Asks for confirmation and calls receiveTask with the same id and TextView. The
     * confirm-labelled button is registered through setNegativeButton.
     */
    public  void showReceiveDialog(int taskId,TextView textView){
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("是否领取该任务")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        receiveTask(taskId,textView);
                    }
                });
        DefaultDialog dialog1 = builder.create();
        dialog1.show();
    }

    /**
     * Sends the access token and task id as a map. Any response, whatever its code, turns the
     * given TextView into a disabled white in-progress label. A failure only closes the loading
     * dialog.
     */
    public void receiveTask(int taskId,TextView textView){
        String accessToken = UserInfo.getInstance().getAccessToken();
        Map<String,Object> map = new HashMap<>();
        map.put("accessToken",accessToken);
        map.put("taskid",taskId);
        LoadingDialogUtils.getInstance().show(context);
        Api.getTaskService().receiveTask(map).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<Resonse<TaskReceive>>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialogUtils.getInstance().dismiss();
                    }

                    @Override
                    public void onNext(Resonse<TaskReceive> bodyResonse) {
                        LoadingDialogUtils.getInstance().dismiss();
                        textView.setText("进行中");
                        textView.setEnabled(false);
                        textView.setSelected(false);
                        textView.setTextColor(Color.WHITE);
                    }
                });
    }

    /**
     * Holds the dialog most recently created by showCloseTips, and this one field is shared by all
     * rows of the adapter.
     */
    AlertDialog mAlertDialog;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_go)
        ImageView iv_go;
        @BindView(R.id.ll_go)
        RelativeLayout ll_go;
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

    @Override
    public int getLayoutId() {
        // This layout must contain every view id that ViewHolder binds.
        return R.layout.adapter_task_item_new;
    }
}
