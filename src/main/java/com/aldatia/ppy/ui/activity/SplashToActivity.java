/*
 * Shows the splash screen, makes sure location, phone-state and storage permissions are granted,
 * and only then schedules a task two seconds later that checks for a newer app version and reports
 * device activation. initData fills the version label, reads the "firstloadtime" preference,
 * starts the permission check and the system-config load, and passes a numeric "stakeid" query
 * parameter from a launching URI to SchemeUtils. The version reply either hands control to
 * AllenVersionChecker with custom update and download dialogs or, when there is nothing newer or
 * the request fails, calls goLogin. goLogin opens GuideActivity or MainActivity and finishes this
 * screen.
 */
package com.aldatia.ppy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.aldatia.ppy.App;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.BaseModel;
import com.aldatia.ppy.model.Resonse;
import com.aldatia.ppy.model.VersionBean;
import com.aldatia.ppy.net.Api;
import com.aldatia.ppy.ui.MainActivity;
import com.aldatia.ppy.utils.ChannelIdUtil;
import com.aldatia.ppy.utils.DeviceInfoUtils;
import com.aldatia.ppy.utils.PermissionSettingPage;
import com.aldatia.ppy.utils.SchemeUtils;
import com.aldatia.ppy.utils.SysConfig;
import com.aldatia.ppy.utils.UserInfo;
import com.aldatia.ppy.utils.Utils;
import com.aldatia.ppy.widget.DefaultDialog;
import com.aldatia.ppy.widget.UpDateBaseDialog;

import io.reactivex.functions.Consumer;

public class SplashToActivity extends XActivity {
    /**
     * Kept as a field, not posted anonymously, so onBackPressed can remove the same Runnable from
     * the handler before it runs.
     */
    MyThread thread;
    Handler handler = new Handler();
    /**
     * Read with a default of "1", so a missing key counts as non-empty and leads to MainActivity;
     * only a stored empty string sends goLogin to GuideActivity.
     */
    public String first_load_time;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Called from every path where the permissions end up granted; it is the only place the
     * delayed version check and activation are scheduled, so nothing moves past the splash screen
     * until permissions are granted.
     */
    protected void initView() {
        thread = new MyThread();
        handler.postDelayed(thread, 2000);


    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(Bundle savedInstanceState) {
        tv_version.setText(Kits.Package.getVersionName(context));
        Log.i("channel", "channel:" + ChannelIdUtil.getInstence().getChannel());
        Log.i("channel_xml", "channel:" + Utils.getMetaValue(this, "YYCM_PPY_CHANNEL"));

        // Read before checkPromiss so the value is set long before goLogin can run, since goLogin
        // is reached only after the two-second delay and a network reply.
        first_load_time = SharedPref.getInstance(App.getContext()).getString("firstloadtime", "1");
        checkPromiss();
        sysConfig();
        Uri uri = getIntent().getData();
        // Only a launch through a URI carries data; for example "...?stakeid=42" stores 42 in id
        // and in SchemeUtils. If the parameter is missing or not a number, parseInt throws, the
        // catch swallows it and SchemeUtils is not updated.
        if (uri != null) {
            String id_str = "";
            try {
                id_str = uri.getQueryParameter("stakeid");
                id = Integer.parseInt(id_str);
                SchemeUtils.getInstance().setId(id);
            } catch (Exception e) {
            }
        }

    }

    //申请权限
    private void checkPromiss() {
        // If any one of the five permissions is missing, all five are requested together;
        // RxPermissions emits a single true only when every requested permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission
                        .READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                    .permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                //已授权
                                initView();
                            } else {
                                //没有授权
                                showPromissDialog();

                            }
                        }
                    });
        } else {
            initView();
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. "设置" opens the system
     * permission page without requesting again, while "确定" requests again and reopens this same
     * dialog on a new denial, so the loop ends only once everything is granted.
     */
    public void showPromissDialog() {
        DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
        builder
                .setTitle("权限申请")
                .setMessage("使用泡泡屋之前，需要开启“电话权限、“位置权限”、“存储权限”以确保账户安全和信息安全。")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionSettingPage.start(context, false);
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        getRxPermissions().request(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest
                                        .permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            //已授权
                                            initView();
                                        } else {
                                            //没有授权
                                            showPromissDialog();
                                        }
                                    }
                                });
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posted through a Handler built on the main thread, so run executes on the UI thread; the two
     * requests it starts run independently, and navigation depends only on the version check.
     */
    private class MyThread implements Runnable {

        @Override
        public void run() {
            checkversion();
            appActivate();
        }

    }

    /**
     * The request carries the platform "Android" and the channel. It is bound to the activity
     * lifecycle, so a reply that arrives after the activity is destroyed is dropped.
     */
    private void checkversion() {
        Api.getUserService().versionLast("Android", ChannelIdUtil.getInstence().getChannel())
                .compose(XApi.<Resonse<VersionBean>>getApiTransformer())
                .compose(XApi.<Resonse<VersionBean>>getScheduler())
                .compose(this.<Resonse<VersionBean>>bindToLifecycle())
                .subscribe(new ApiSubscriber<Resonse<VersionBean>>() {
                    @Override
                    protected void onFail(NetError error) {

                        // A failed check still proceeds to goLogin after the toast, so a network
                        // error never leaves the user stuck on the splash screen.
                        getvDelegate().toastShort("配置加载失败,请重新尝试");
                        goLogin();
                    }

                    @Override
                    public void onNext(Resonse<VersionBean> versionBeanResonse) {
                        check(versionBeanResonse);

                    }
                });
    }

    private void sysConfig() {
        SysConfig.getInstance().getSysConfig();
    }

    /**
     * Sends "1", the device UUID, the version code as a string, the current access token and the
     * channel; success and failure are both ignored, and nothing else waits on this call.
     */
    private void appActivate() {
        Api.getUserService().appActivate("1", DeviceInfoUtils.getDeviceUUID(context), Kits
                        .Package.getVersionCode(context)+"", UserInfo.getInstance().getAccessToken(),
                ChannelIdUtil.getInstence().getChannel())
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                    }
                });
    }


    /**
     * Both branches finish the splash screen after launching, so back from the next screen does
     * not return here.
     */
    public void goLogin() {
        if (TextUtils.isEmpty(first_load_time)) {
            Router.newIntent(context).to(GuideActivity.class).launch();
            finish();
        } else {
            Router.newIntent(context).to(MainActivity.class).launch();
            finish();
        }
    }


    /**
     * Compares the server's versionNum with the installed versionCode; for example, server 12
     * against local 11 starts an update, while 11 or lower goes straight to goLogin. With enforce
     * equal to 1 the forced dialog is used and the library's force-update callback closes this
     * activity. With any other value the optional dialog is used and the same callback continues
     * to goLogin.
     */
    public void check(Resonse<VersionBean> versionBeanResonse) {
        String pkgUrl = versionBeanResonse.getObj().getPkgUrl();
        String updateNotice = versionBeanResonse.getObj().getUpdateNotice();
        int versionNum = versionBeanResonse.getObj().getVersionNum();
        int enforce = versionBeanResonse.getObj().getEnforce();
        if (versionNum > Kits.Package.getVersionCode(context)) {
            if (enforce == 1) {
                AllenVersionChecker
                        .getInstance()
                        .downloadOnly(UIData.create().setDownloadUrl(pkgUrl).setTitle("版本更新").setContent(updateNotice))
                        .setCustomVersionDialogListener(createCustomDialogTwo())
                        .setShowDownloadingDialog(true).setForceRedownload(true)
                        .setCustomDownloadingDialogListener(createCustomDownloadingDialog())
                        .setNotificationBuilder(
                                NotificationBuilder.create().setIcon(R.mipmap.app_icon))
                        .setForceUpdateListener(new ForceUpdateListener() {
                            @Override
                            public void onShouldForceUpdate() {
                                // Closing the splash screen here means the app does not go further
                                // without the forced update.
                                finish();
                            }
                        })
                        .excuteMission(this);

            } else {
                AllenVersionChecker
                        .getInstance()
                        .downloadOnly(UIData.create().setDownloadUrl(pkgUrl).setTitle("版本更新").setContent(updateNotice))
                        .setCustomVersionDialogListener(createCustomDialogOne())
                        .setShowDownloadingDialog(true)
                        .setCustomDownloadingDialogListener(createCustomDownloadingDialog())
                        .setForceRedownload(true)
                        .setNotificationBuilder(NotificationBuilder.create().setIcon(R.mipmap.app_icon))
                        .setForceUpdateListener(new ForceUpdateListener() {
                            @Override
                            public void onShouldForceUpdate() {
                                goLogin();
                            }
                        }
                        ).excuteMission(this);
            }
        } else {
            goLogin();
        }


    }

    //强制更新 弹出对话框
    private CustomVersionDialogListener createCustomDialogTwo() {
        // Dialog for the forced update, built from custom_dialog_two_layout with the server's
        // update notice placed in tv_msg; an outside touch may cancel it.
        return (context, versionBundle) -> {
            UpDateBaseDialog baseDialog = new UpDateBaseDialog(context, R.style.BaseDialog,
                    R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    //非强制更新 弹出对话框
    private CustomVersionDialogListener createCustomDialogOne() {
        // Dialog for the optional update, built from custom_dialog_one_layout with the update
        // notice in tv_msg; unlike the forced one it leaves the default outside-touch behaviour.
        return (context, versionBundle) -> {
            UpDateBaseDialog baseDialog = new UpDateBaseDialog(context, R.style.BaseDialog,
                    R.layout.custom_dialog_one_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            return baseDialog;
        };
    }


    /**
     * getCustomDownloadingDialog only builds the empty download layout; updateUI looks up the
     * progress bar and label on each call and fills both from the same progress value through the
     * versionchecklib_progress string.
     */
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new UpDateBaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                TextView tv = (TextView) dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
                tv.setText(getString(R.string.versionchecklib_progress, progress));
            }
        };
    }

    /**
     * Removing the pending Runnable stops the version check and navigation from firing after the
     * user has backed out within the two-second delay.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(thread);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * This screen uses no presenter; all requests are made directly from the activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    /**
     * Holds the last parsed "stakeid"; it is written only when parsing succeeds.
     */
    private int id;
}
