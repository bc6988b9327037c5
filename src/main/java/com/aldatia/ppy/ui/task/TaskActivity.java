/*
 * Shows one task passed in the intent as "item", lets the user claim it, and runs one of two
 * self-claim flows: opening a web page, or downloading, checking, installing and opening an app
 * package. initData fills the screen from the Task and asks the presenter to load the task by id;
 * showData and receiveTaskResult fill in the claim state, counters and personal code from a
 * TaskReceive. Download callbacks go through mHandler, which moves the receive button between
 * progress, failure and install states. isStart carries an install launched here into onResume,
 * which checks whether the package is now present and reports completion to the server. Each
 * sharing action needs taskReceive, so sharing only works once claim data has arrived.
 */
package com.aldatia.ppy.ui.task;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref2;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.aldatia.ppy.Config;
import com.aldatia.ppy.R;
import com.aldatia.ppy.adapter.ImageListAdapter;
import com.aldatia.ppy.kit.AppKit;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.model.TaskReceive;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.WebActivity;
import com.aldatia.ppy.ui.activity.TaskRecountAcitvity;
import com.aldatia.ppy.utils.ApkUtils;
import com.aldatia.ppy.utils.ApplUtils;
import com.aldatia.ppy.utils.CRC32;
import com.aldatia.ppy.utils.DoubleSimUtil;
import com.aldatia.ppy.utils.DownloadManager;
import com.aldatia.ppy.utils.PermissionSettingPage;
import com.aldatia.ppy.utils.ShareUtil;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.widget.DefaultDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles every clickable view itself through onClick, which switches on the view id; the
 * listeners are attached at the end of initData.
 */
public class TaskActivity extends XActivity<DetailPresent> implements View.OnClickListener {


    /**
     * Two icon views share one slot: initData shows iamgeView2 with the getIconfu image when that
     * is non-empty, otherwise iconImage with getIcon, and hides the other one.
     */
    @BindView(R.id.imageView)
    ImageView iconImage;

    @BindView(R.id.iamgeView2)
    ImageView iamgeView2;

    /**
     * initData starts this at 0; showData fills it with getExpectnum of the claim record.
     */
    @BindView(R.id.task_personnum)
    TextView task_personnum;

    /**
     * initData hides this area when getCanshare() is 0 and shows it for any other value.
     */
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * initData starts this at 0; showData fills it with getSuccessnum of the claim record.
     */
    @BindView(R.id.task_surplusnum)
    TextView task_surplusnum;

    @BindView(R.id.task_coin)
    TextView task_coin;

    /**
     * Shows the same getOnecoinnum value as task_coin; ll_coin and ll_coin_all decide which one is
     * visible.
     */
    @BindView(R.id.task_coin_1)
    TextView task_coin_1;

    /**
     * Single action button whose label and enabled state show the current stage: open, download,
     * install, progress, failure, or the claim status text from showData.
     */
    @BindView(R.id.button_receive)
    TextView button_receive;

    @BindView(R.id.task_totalcoin)
    TextView task_totalcoin;

    @BindView(R.id.shareFriend)
    TextView shareFriend;

    @BindView(R.id.shareQrcode)
    TextView shareQrcode;

    @BindView(R.id.shareLink)
    TextView shareLink;

    @BindView(R.id.shareWebchat)
    TextView shareWebchat;

    /**
     * Filled with getTrcode of the claim record; the same code is passed to the QR image screen in
     * shareImage.
     */
    @BindView(R.id.mycode)
    TextView mycode;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * For self-claim tasks initData shows ll_coin and hides ll_coin_all; for other tasks both keep
     * their layout visibility.
     */
    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;

    @BindView(R.id.ll_coin_all)
    LinearLayout ll_coin_all;

    @BindView(R.id.rl_back)
    LinearLayout button_back;

    @BindView(R.id.tv_intro)
    TextView tv_intro;

    @BindView(R.id.top_title)
    TextView top_title;

    @BindView(R.id.top_right)
    TextView top_right;

    /**
     * Set once in initData from the "item" extra and read by the handler, lifecycle callbacks,
     * click handling and sharing.
     */
    private Task taskItem;
    /**
     * Claim record taken from showData; it stays null until a non-empty list arrives, and while it
     * is null share, shareImage and the link button do nothing.
     */
    private TaskReceive taskReceive;

    /**
     * True from the moment an install is launched until onResume finds the package installed;
     * while it is true, every resume refreshes the button and may report completion.
     */
    private boolean isStart = false;

    /**
     * Built on the thread that constructs the activity, so download callbacks are handled there.
     * what 0 means finished, 1 means progress with the percentage in obj, and 2 means failure.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    button_receive.setEnabled(true);
                    // A finished download counts only if the saved file at
                    // APK_SAVE_DIR/<packname>.apk exists and its ApplUtils.getFileMD5 value
                    // matches getCrcmd5, ignoring case. Otherwise the download-failed label shows
                    // and the button stays enabled so the user can retry.
                    File apkFile = new File(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                    if (!apkFile.isFile() || !ApplUtils.getFileMD5(apkFile).equalsIgnoreCase(taskItem.getCrcmd5())) {
                        button_receive.setText("下载失败");
                        break;
                    }
                    button_receive.setText("安装");
                    ApkUtils.installApk(context, Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");

                    /**
                     * 缓存安装包证书校验值
                     */
                    String md51 = CRC32.getCERTSFCrc32(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                    // Keyed by package name. It is cleared to an empty string once completion is
                    // reported, and initData skips reporting when the stored value is empty.
                    SharedPref2.getInstance(context).putString(taskItem.getPackname(), md51);

                    // onResume runs when the user comes back from the installer, and this flag
                    // makes it check the result.
                    isStart = true;
                    break;
                case 1:
                    // For example, progress 42 gives a label ending in "42 %".
                    button_receive.setText("当前进度 " + msg.obj + " %");
                    break;
                case 2:
                    button_receive.setText("下载失败");
                    button_receive.setEnabled(true);
                    break;
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 已开始安装
         */
        if (isStart) {
            // The package is installed now. Switch the label to open and drop the cached value
            // when the installed package and the saved file give the same getCERTSFCrc32 result.
            if (ApkUtils.isAvailable(context, taskItem.getPackname())) {
                isStart = false;
                button_receive.setText("打开");

                String md5 = CRC32.getCERTSFCrc32(context, taskItem.getPackname());
                String md52 = CRC32.getCERTSFCrc32(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                if (md5.equalsIgnoreCase(md52)) {
                    SharedPref2.getInstance(context).putString(taskItem.getPackname(), "");
                }

                // Reports the click with the access token, task id, IMEI and flag "1". A network
                // failure is ignored, code 0 shows the reward notice, and any other code shows the
                // server message.
                Api.getService().taskCpdClick(UserInfo.getInstance().getAccessToken(), taskItem.getTaskid() + "", DoubleSimUtil.getImei(context), "1")
                        .compose(XApi.getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {

                            }

                            @Override
                            public void onNext(BaseModel model) {
                                if (model.getCode() == 0) {
                                    getvDelegate().toastShort("任务完成后，奖励将自动下发至钱包。");
                                } else {
                                    getvDelegate().toastShort(model.getMsg());
                                }
                            }
                        });
            } else {
                // Not installed yet, for example because the install was cancelled. isStart stays
                // true, so the next resume checks again. The label falls back to install if the
                // verified file is still there, and to download otherwise.
                File file = new File(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                if (file.isFile()) {
                    String md5 = ApplUtils.getFileMD5(file);
                    if (md5.equalsIgnoreCase(taskItem.getCrcmd5())) {
                        button_receive.setText("安装");
                    } else {
                        button_receive.setText("下载");
                    }
                } else {
                    button_receive.setText("下载");
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is missing, nothing is filled or loaded, but the click listeners below are
        // still attached.
        taskItem = (Task) getIntent().getSerializableExtra("item");
        if (taskItem != null) {
            if (!TextUtils.isEmpty(taskItem.getIconfu())) {
                iconImage.setVisibility(View.GONE);
                iamgeView2.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNetNorm(iamgeView2, taskItem.getIconfu(), null);
            } else {
                iconImage.setVisibility(View.VISIBLE);
                iamgeView2.setVisibility(View.GONE);
                ILFactory.getLoader().loadNetNorm(iconImage, taskItem.getIcon(), null);
            }

            task_coin.setText(taskItem.getOnecoinnum() + "");
            task_coin_1.setText(taskItem.getOnecoinnum() + "");
            // These counters are placeholders until showData fills them from the claim record.
            task_personnum.setText("0");
            task_surplusnum.setText("0");

            top_title.setText(taskItem.getTitle());
            // The right-hand title opens the task statistics screen through onClick.
            top_right.setVisibility(View.VISIBLE);
            top_right.setText("任务统计");

            if (!TextUtils.isEmpty(taskItem.getExplainstr())) {
                tv_intro.setVisibility(View.VISIBLE);
                tv_intro.setText(taskItem.getExplainstr());
            } else {
                tv_intro.setVisibility(View.GONE);
            }

            // Explanation images appear in a vertical list only when the list is non-null and
            // non-empty.
            if (taskItem.getExplainstrimgList() != null && taskItem.getExplainstrimgList().size() > 0) {
                recycler.setVisibility(View.VISIBLE);
                ImageListAdapter adapter = new ImageListAdapter(context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycler.setLayoutManager(layoutManager);
                recycler.setAdapter(adapter);
                adapter.setData(taskItem.getExplainstrimgList());
            } else {
                recycler.setVisibility(View.GONE);
            }


            //进度及二维码信息
            if (taskItem.getCanshare().intValue() == 0) {
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
            }

            //自领任务
            if (taskItem.getCanlocaldeal() == 1) {
                ll_coin.setVisibility(View.VISIBLE);
                ll_coin_all.setVisibility(View.GONE);
                // urltype 1 is the web-page flow and 3 is the app-package flow; any other value
                // leaves the label unchanged.
                if (taskItem.getUrltype() == 1) {
                    button_receive.setText("打开");
                } else if (taskItem.getUrltype() == 3) {
                    if (ApkUtils.isAvailable(context, taskItem.getPackname())) {
                        button_receive.setText("打开");

                        // Reports completion only when the cached value written at install time is
                        // non-empty and equals the installed package's value. It is cleared first,
                        // so a cached "A" that matches an installed "A" is reported once, and the
                        // next open finds "" and skips.
                        String md5 = CRC32.getCERTSFCrc32(context, taskItem.getPackname());
                        String md52 = SharedPref2.getInstance(context).getString(taskItem.getPackname(), "");
                        if (!TextUtils.isEmpty(md52)) {
                            if (md52.equalsIgnoreCase(md5)) {
                                SharedPref2.getInstance(context).putString(taskItem.getPackname(), "");
                                Api.getService().taskCpdClick(UserInfo.getInstance().getAccessToken(), taskItem.getTaskid() + "", DoubleSimUtil.getImei(context), "1")
                                        .compose(XApi.getScheduler())
                                        .subscribe(new ApiSubscriber<BaseModel>() {
                                            @Override
                                            protected void onFail(NetError error) {

                                            }

                                            @Override
                                            public void onNext(BaseModel model) {
                                                if (model.getCode() == 0) {
                                                    getvDelegate().toastShort("任务完成后，奖励将自动下发至钱包。");
                                                } else {
                                                    getvDelegate().toastShort(model.getMsg());
                                                }
                                            }
                                        });
                            }
                        }

                    } else {
                        // Same fallback as in onResume: install when the saved file passes the
                        // getCrcmd5 check, download otherwise.
                        File file = new File(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                        if (file.isFile()) {
                            String md5 = ApplUtils.getFileMD5(file);
                            if (md5.equalsIgnoreCase(taskItem.getCrcmd5())) {
                                button_receive.setText("安装");
                            } else {
                                button_receive.setText("下载");
                            }
                        } else {
                            button_receive.setText("下载");
                        }
                    }
                }
            }

            // Loads the task's server-side data through the presenter using the task id.
            getP().loadTask(taskItem.getTaskid(), context);
        }

        button_receive.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        shareWebchat.setOnClickListener(this);
        shareQrcode.setOnClickListener(this);
        shareLink.setOnClickListener(this);
        button_back.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }

    @Override
    public DetailPresent newP() {
        return new DetailPresent();
    }

    /**
     * The only button, added through setNegativeButton with the confirm label, dismisses the
     * dialog and asks the presenter to claim the task by id.
     */
    public void showGitTiskDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage("是否领取该任务")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getP().receiveTask(taskItem.getTaskid(), context);
                    }
                });
        builder.create().show();
    }

    /**
     * Requests external storage write access, then downloads getUrl under the package name. Each
     * DownloadManager callback becomes a Message for mHandler instead of touching views directly.
     * Callers disable the button first, and handler cases 0 and 2 enable it again.
     */
    public void downloadApk() {
        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    //允许权限，下载安装包。
                    DownloadManager.get().downloadApk(taskItem.getUrl(), taskItem.getPackname(), new DownloadManager.OnDownloadListener() {
                        @Override
                        public void onSuccess(File file) {
                            Message msg = new Message();
                            msg.what = 0;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onProgress(int progress) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = progress;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFail() {
                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessage(msg);
                        }
                    });
                } else {
                    //拒绝权限，弹出提示框。
                    showPromissDialog();
                }
            }
        });
    }

    /**
     * Wraps a single successful claim into a one-element list response, so a fresh claim and a
     * loaded claim list render through showData the same way. A non-zero code only shows the
     * server message.
     */
    public void receiveTaskResult(Resonse<TaskReceive> result) {
        if (result.getCode() == 0) {
            Resonse<List<TaskReceive>> resonse = new Resonse<>();
            List<TaskReceive> list = new ArrayList<>();
            list.add(result.getObj());
            resonse.setObj(list);

            showData(resonse);
        } else {
            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty list means there is no claim yet; only a task with status 4 is then marked sold
     * out, with the button disabled. Otherwise the first record's status message becomes the
     * button label and the button is disabled and deselected.
     */
    public void showData(Resonse<List<TaskReceive>> list) {
        if (list.getCode() != 0) {
            Toast.makeText(context, list.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            if (list.getObj().isEmpty()) {
                if (taskItem.getStatus() != null && taskItem.getStatus() == 4) {
                    button_receive.setText("任务已抢光");
                    button_receive.setEnabled(false);
                    button_receive.setSelected(false);
                }
            } else {
                taskReceive = list.getObj().get(0);
                button_receive.setText(taskReceive.getStatusMsg());
                button_receive.setEnabled(false);
                button_receive.setSelected(false);

                // Each null counter shows as "0": total coins come from successcoinnum,
                // task_surplusnum from successnum, and task_personnum from expectnum.
                task_totalcoin.setText((taskReceive.getSuccesscoinnum() == null) ? "0" : taskReceive.getSuccesscoinnum() + "");
                task_surplusnum.setText((taskReceive.getSuccessnum() == null) ? "0" : taskReceive.getSuccessnum() + "");
                task_personnum.setText((taskReceive.getExpectnum() == null) ? "0" : taskReceive.getExpectnum() + "");

                mycode.setText(taskReceive.getTrcode());
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_receive:
                //自领任务
                if (taskItem.getCanlocaldeal() == 1) {
                    if (taskItem.getUrltype() == 1) {
                        // Records the click through ShareUtil before opening the task url in
                        // WebActivity, with the title passed as "desc".
                        ShareUtil.getInstante().taskClick(context, taskItem.getTaskid() + "");
                        Router.newIntent(context).to(WebActivity.class)
                                .putString("url", taskItem.getUrl())
                                .putString("desc", taskItem.getTitle())
                                .launch();
                    } else if (taskItem.getUrltype() == 3) {

                        // Takes the first step not yet done: open when the package is installed,
                        // install when a checked file exists, otherwise download with the button
                        // disabled until mHandler reports an outcome.
                        if (ApkUtils.isAvailable(context, taskItem.getPackname())) {
                            ApkUtils.openApk(context, taskItem.getPackname());
                        } else {
                            File file = new File(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                            if (file.isFile()) {
                                String md5 = ApplUtils.getFileMD5(file);
                                if (md5.equalsIgnoreCase(taskItem.getCrcmd5())) {
                                    // Set before launching the installer so that the resume after
                                    // it sees the pending install.
                                    isStart = true;
                                    ApkUtils.installApk(context, Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");

                                    /**
                                     * 缓存安装包证书校验值
                                     */
                                    String md51 = CRC32.getCERTSFCrc32(Config.APK_SAVE_DIR + "/" + taskItem.getPackname() + ".apk");
                                    SharedPref2.getInstance(context).putString(taskItem.getPackname(), md51);

                                } else {
                                    // The saved file fails the getCrcmd5 check, so it is
                                    // downloaded again and overwritten under the same name.
                                    button_receive.setEnabled(false);
                                    downloadApk();
                                }
                            } else {
                                button_receive.setEnabled(false);
                                downloadApk();
                            }
                        }
                    }
                } else {
                    //前台领取任务
                    showGitTiskDialog();
                }
                break;
            case R.id.shareFriend:
                // Moments and chat share the same web card and differ only in the SHARE_MEDIA
                // target.
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.shareWebchat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.shareQrcode:
                shareImage();
                break;
            case R.id.shareLink:
                // The copy text needs the claim's QR url, so the click does nothing until showData
                // has stored a record.
                if (taskReceive != null) {
                    showPromissDialog(taskItem.getSharetitlefu() + ":" + taskReceive.getErcodeurl());
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.top_right:
                // The statistics screen gets the task id under the "taskid" key.
                Router.newIntent(context)
                        .to(TaskRecountAcitvity.class)
                        .putInt("taskid", taskItem.getTaskid())
                        .launch();
                break;
        }

    }

    /**
     * Shown after storage permission is denied. The settings button opens the permission settings
     * page. The confirm button requests permission again: a grant goes on to downloadApk, which
     * requests once more, and a denial shows this dialog again, so it repeats until permission is
     * granted.
     */
    public void showPromissDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("权限申请")
                .setMessage("使用泡泡屋任务之前，需要开启“存储权限”以确保任务进行。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSettingPage.start(context, false);
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    //允许权限，下载安装包。
                                    downloadApk();
                                } else {
                                    //拒绝权限，弹出提示框。
                                    showPromissDialog();
                                }
                            }
                        });
                    }
                });
        builder.create().show();
    }


    /**
     * Overload used for the link button. Copy records a share through ShareUtil and puts the share
     * text on the clipboard, rebuilding it from taskItem and taskReceive rather than taking msg.
     */
    public void showPromissDialog(final String msg) {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder.setTitle("是否复制")
                .setMessage(msg)
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("复制", (dialog, which) -> {
                    dialog.dismiss();
                    ShareUtil.getInstante().taskShare(taskItem.getTaskid() + "");
                    AppKit.copyToClipBoard(context, taskItem.getSharetitlefu() + ":" + taskReceive.getErcodeurl());
                });

        builder.create().show();
    }

    /**
     * Builds a web card from the claim's QR url, with the task's share title, a getShareimg
     * thumbnail and a getSharetitlefu description. The share is recorded in onStart, so it counts
     * as soon as sharing begins, whether or not it finishes.
     */
    private void share(SHARE_MEDIA share_media) {
        if (taskReceive == null) {
            return;
        }
        UMImage image = new UMImage(context, taskItem.getShareimg());
        UMWeb web = new UMWeb(taskReceive.getErcodeurl());
        web.setTitle(taskItem.getSharetitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(taskItem.getSharetitlefu());//描述
        try {
            new ShareAction(context)
                    .setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            //分享开始的回调
                            ShareUtil.getInstante().taskShare(taskItem.getTaskid() + "");
                            Toast.makeText(context, "正在分享", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                        }
                    }).share();
        } catch (Exception e) {
        }
    }

    /**
     * Opens ImageFragment through Router with the QR url, the personal code and the whole Task; it
     * does nothing unless both taskItem and taskReceive are set.
     */
    private void shareImage() {
        if (taskItem != null && taskReceive != null) {
            Router.newIntent(context).to(ImageFragment.class)
                    .putString("ercodeUrl", taskReceive.getErcodeurl())
                    .putString("mycode", taskReceive.getTrcode())
                    .putSerializable("task", taskItem)
                    .launch();
        }
    }
}
