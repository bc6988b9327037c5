/*
 * An activity that builds and offers a share image for a task. initData reads a QR target, an
 * invite code and a Task from the intent, then downloads the task's background image on a worker
 * thread. The Handler passes the bitmap back to the main thread, where mergeBitmap draws the QR
 * code and invite-code text onto a copy, using positions and sizes from the task. The result is
 * kept in mBitmap and shown, and both save and share read it. Saving writes a JPEG, registers it
 * with the gallery and reports the outcome through the static file field; sharing opens a bottom
 * popup of platforms that send the bitmap via ShareAction.
 */
package com.aldatia.ppy.ui.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.Task;
import com.aldatia.ppy.utils.QRCodeUtils;
import com.aldatia.ppy.utils.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 转赚效果图片分享
 */

public class ImageFragment extends XActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    LinearLayout button_back;
    @BindView(R.id.button_share)
    TextView button_share;
    @BindView(R.id.button_save)
    TextView button_save;
    @BindView(R.id.shareImage)
    ImageView shareImage;
    @BindView(R.id.top_title)
    TextView top_title;
    /**
     * Set in initData; supplies every layout value used by mergeBitmap and the task id reported
     * after a share or save.
     */
    private Task taskItem;
    /**
     * Null until mergeBitmap finishes; the save button checks it, and share wraps it as the image
     * to send.
     */
    private Bitmap mBitmap;
    /**
     * Static result of saveImageToGallery: null after a write failure, otherwise the saved file,
     * which onClick checks right after saving.
     */
    private static File file;
    /**
     * Text encoded into the QR code.
     */
    private String ercodeUrl;
    /**
     * Invite code drawn after the label text under the image.
     */
    private String mycode;

    /**
     * 图片加载后，异步，合并
     */
    private Handler handler = new Handler() {
        // Created with the no-argument constructor while the activity is built, so it runs on the
        // main thread and mergeBitmap can update shareImage. what 1 carries the downloaded Bitmap
        // in obj; what 2 signals a failed download.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mergeBitmap(bitmap);
                    break;
                case 2:
                    Toast.makeText(context, "下载图片出错", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The share button only opens the platform chooser; the actual send happens in
     * share(SHARE_MEDIA).
     */
    private void share() {
        showPopueWindow();
    }

    /**
     * 分享
     */
    @SuppressLint("CheckResult")
    public void showPopueWindow() {
        View popupView = View.inflate(context, R.layout.view_share_and_more_popmenu, null);
        final View logoutWeixinContainer = popupView.findViewById(R.id.weixin_container);
        final View logoutTimelineContainer = popupView.findViewById(R.id.timeline_container);
        final View logoutQqContainer = popupView.findViewById(R.id.qq_container);
        final View logoutShareContainer = popupView.findViewById(R.id.share_bg_part);
        final View qzoneWeixinContainer = popupView.findViewById(R.id.qzone_container);
        final View sinaCotainer = popupView.findViewById(R.id.sina_container);
        final View cancel = (TextView) popupView.findViewById(R.id.share_pop_cancel);
        final View more_viewgroup = (HorizontalScrollView) popupView.findViewById(R.id.more_viewgroup);
        // The "more" row is hidden, so only the platform choices and cancel are visible.
        more_viewgroup.setVisibility(View.GONE);
        // The popup spans the full screen width and half its height; a 1080x2340 screen gives
        // 1080x1170.
        int width = (int) context.getResources().getDisplayMetrics().widthPixels;
        int height = (int) context.getResources().getDisplayMetrics().heightPixels / 2;

        final PopupWindow popupWindow = new PopupWindow(popupView, width, height
        );

        // Focusable plus outside-touchable lets a tap outside or the back key close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams localLayoutParams = context.getWindow().getAttributes();
        // Restoring alpha in the dismiss listener undoes the dimming on every close path: platform
        // pick, background tap, cancel or outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams localLayoutParams = context.getWindow().getAttributes();
                localLayoutParams.alpha = 1.0F;
                context.getWindow().setAttributes(localLayoutParams);
            }
        });
        popupWindow.setAnimationStyle(R.style.pop_animation);
        // The window is dimmed to 0.8 while the popup is shown.
        localLayoutParams.alpha = 0.8f;
        context.getWindow().setAttributes(localLayoutParams);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // throttleFirst keeps only the first click per second, so a double tap starts one share.
        // The share is launched before the popup closes.
        RxView.clicks(logoutWeixinContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.WEIXIN);
            popupWindow.dismiss();
        });
        RxView.clicks(logoutTimelineContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
            popupWindow.dismiss();
        });
        RxView.clicks(logoutQqContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.QQ);
            popupWindow.dismiss();
        });
        RxView.clicks(qzoneWeixinContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.QZONE);
            popupWindow.dismiss();
        });
        RxView.clicks(sinaCotainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.SINA);
            popupWindow.dismiss();
        });
        // Tapping the background area closes the popup without sharing.
        RxView.clicks(logoutShareContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            popupWindow.dismiss();
        });
        RxView.clicks(cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            popupWindow.dismiss();
        });
    }

    private void share(SHARE_MEDIA share_media) {
        // The image is its own thumbnail. Only onStart acts; result, error and cancel callbacks do
        // nothing. Exceptions thrown while building or starting the share show a failure toast.
        UMImage imagelocal = new UMImage(context, mBitmap);
        imagelocal.setThumb(imagelocal);
        try {
            new ShareAction(context)
                    .setPlatform(share_media)
                    .withMedia(imagelocal)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // The task id is reported when sharing begins, before the outcome is
                            // known.
                            ShareUtil.getInstante().taskShare(taskItem.getTaskid() + "");
                            Toast.makeText(context, "正在分享", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    })
                    .share();
        } catch (Exception ep) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 合并图片
     */
    private void mergeBitmap(Bitmap backBitmap) {
        // With no background bitmap, nothing is drawn and mBitmap stays null.
        if (backBitmap == null) {
            return;
        }
        Paint photoPaint = new Paint();
        photoPaint.setAntiAlias(true);
        // The size is set before measureText, so the measured width matches the drawn text; the
        // color set afterwards does not affect the width.
        photoPaint.setTextSize(taskItem.getShareerfontsize());
        float textLenght = photoPaint.measureText("邀请码 " + mycode);
        photoPaint.setColor(Color.parseColor(taskItem.getShareerfontcolor()));
        Bitmap bitmap_erw = QRCodeUtils.createQRCodeBitmap(ercodeUrl, taskItem.getShareerwidth(), taskItem.getShareerheight());
        // The output has the background's size and config; drawing with an identity Matrix copies
        // the background unscaled at the origin.
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), backBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(backBitmap, new Matrix(), null);
        // The QR code is placed at shareerleft/shareertop, in pixels of the background bitmap.
        canvas.drawBitmap(bitmap_erw, taskItem.getShareerleft(), taskItem.getShareertop(), null);
        // The text is centered against shareimgwidth, not the bitmap width: with width 750 and
        // text length 200, x = 275. drawText takes a baseline, so adding the font size puts the
        // text's top near shareerfonttop: top 900 and size 30 give baseline 930.
        int x = (int) ((taskItem.getShareimgwidth() - textLenght) / 2);
        canvas.drawText("邀请码 " + mycode, x, taskItem.getShareerfonttop() + taskItem.getShareerfontsize(), photoPaint);
        // Once assigned, save and share have an image to work with.
        mBitmap = bitmap;
        shareImage.setImageBitmap(bitmap);
    }

    /**
     * 下载图片
     */
    private void downloadImage() {

        // Glide's submit().get() blocks until the image loads, so it runs on a separate thread and
        // results travel back through the Handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Bitmap back_bitmap = Glide.with(context).asBitmap().load(taskItem.getSharebackimg()).submit().get();
                    Message msg = new Message();
                    msg.obj = back_bitmap;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /*
     * 保存图片
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "code");
        // The "code" folder sits at the external storage root and is made with mkdir, a single
        // level.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Fixed name, so each save overwrites the previous image.
        file = new File(appDir, "myshare.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
            return;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
            return;
        }
        // 其次把文件插入到系统图库
        try {
            // A failure here is only logged; file keeps its path, since it was already written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "myshare.jpg",
                    null);
            // 最后通知图库更新
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Saving requires the merged bitmap. Success is judged by the static file field after the
        // call, and a successful save reports the task id just as a share does. The back row
        // closes the activity.
        switch (v.getId()) {
            case R.id.button_save:
                if (mBitmap == null) {
                    getvDelegate().toastShort("图片尚未加载完成");
                    break;
                }
                saveImageToGallery(context, mBitmap);
                if (file == null) {
                    getvDelegate().toastShort("保存失败");
                    break;
                }
                ShareUtil.getInstante().taskShare(taskItem.getTaskid() + "");
                getvDelegate().toastShort("保存成功");
                break;
            case R.id.button_share:
                share();
                break;
            case R.id.rl_back:
                this.finish();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry the task, because its title is used immediately. The download
        // starts last, after the click listeners are set.
        ercodeUrl = getIntent().getStringExtra("ercodeUrl");
        mycode = getIntent().getStringExtra("mycode");
        taskItem = (Task) getIntent().getSerializableExtra("task");
        top_title.setText(taskItem.getTitle());
        button_back.setOnClickListener(this);
        button_share.setOnClickListener(this);
        button_save.setOnClickListener(this);
        downloadImage();
    }

    @Override
    public int getLayoutId() {
        // Layout that holds the bound views.
        return R.layout.fragment_task_image;
    }

    @Override
    public Object newP() {
        // No presenter; this screen makes no requests of its own besides the image download.
        return null;
    }
}
