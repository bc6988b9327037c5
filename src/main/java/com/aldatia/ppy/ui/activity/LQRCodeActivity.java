/*
 * Shows a QR code for a value passed in the launch intent, built with a logo image, and lets the
 * user save it to external storage and the gallery or share it. buildQRCodeIntent packs the title,
 * logoUrl and qrCodeValue extras that initData reads back. initData then calls genQRCode, which
 * loads the logo with Glide and keeps the generated bitmap in mBitmap. The save button and the
 * share popup both read mBitmap, so before the logo load finishes they see null.
 * saveImageToGallery reports its outcome through the imageSaved field, which the save click reads
 * right after the call.
 */
package com.aldatia.ppy.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding3.view.RxView;
import com.king.zxing.util.CodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.aldatia.ppy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class LQRCodeActivity extends XActivity {

    @BindView(R.id.qrCodeImageView)
    ImageView qrCodeImageView;
    @BindView(R.id.button_save)
    TextView button_save;
    @BindView(R.id.button_share)
    TextView button_share;
    @BindView(R.id.top_title)
    TextView top_title;
    /**
     * Content encoded into the QR code, taken from the "qrCodeValue" extra in initData.
     */
    private String qrCodeValue;
    /**
     * Generated QR code, written by either Glide callback in genQRCode. It stays null until then,
     * and also stays null if the load fails with an error drawable that is not a BitmapDrawable.
     */
    private Bitmap mBitmap;
    private String title;
    /**
     * Set to this in initData before the click subscriptions, so the save, share and popup code
     * all depend on initData having run.
     */
    private Activity context;
    private String logoUrl;
    /**
     * Outcome of the last saveImageToGallery call. It is reset to false at the start and set true
     * only after the gallery insert returns without throwing.
     */
    private boolean imageSaved;

    /**
     * The extra keys must match the ones initData reads. A key spelled differently there would
     * come back as null.
     */
    public static Intent buildQRCodeIntent(Context context,String title,String logoUrl,String qrCodeValue) {
        Intent intent = new Intent(context, LQRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrCodeValue", qrCodeValue);
        return intent;
    }

    /**
     * 保存图片到相册
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // Reset first so that the null-bitmap return and every failure path leave the flag false.
        imageSaved = false;
        if (bmp == null) {
            return;
        }
        // The image goes into a "code" folder at the root of external storage. mkdir creates only
        // that last level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "code");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is fixed, so each save overwrites the previous image at the same path.
        String fileName = "myshareewm.jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream even if compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the JPEG maximum. A null bmp has already returned above.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // A failed write is logged, and the gallery step below is skipped.
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage copies the file into MediaStore under the title fileName. It throws
            // FileNotFoundException when the file is absent, for example if it was removed meanwhile.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
            imageSaved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void share(){
         showPopueWindow();
    }


    /**
     * Builds a popup as wide as the screen and half as tall, anchored at the bottom, and dims the
     * activity window while it is shown. Each of the five platform entries shares mBitmap to that
     * platform and then dismisses the popup. Tapping the background part or cancel only dismisses.
     * Every click stream is throttled, so clicks within one second after an accepted one are
     * dropped.
     */
    @SuppressLint("CheckResult")
    public void showPopueWindow(){

        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.view_share_and_more_popmenu, null);
        TextView weixin_container =  view.findViewById(R.id.weixin_container);
        TextView timeline_container =  view.findViewById(R.id.timeline_container);
        TextView qq_container =  view.findViewById(R.id.qq_container);
        RelativeLayout share_bg_part =  view.findViewById(R.id.share_bg_part);
        TextView qzone_container =  view.findViewById(R.id.qzone_container);
        TextView sina_container =  view.findViewById(R.id.sina_container);
        TextView share_pop_cancel =  view.findViewById(R.id.share_pop_cancel);
        HorizontalScrollView more_viewgroup =  view.findViewById(R.id.more_viewgroup);
        // Hides the extra row, so only the share targets and cancel remain visible.
        more_viewgroup.setVisibility(View.GONE);
        // Example: on a 1080×1920 screen the popup is 1080×960 pixels.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels / 2;

        //2、创建PopupWindow对象，指定宽度和高度
        PopupWindow window = new PopupWindow(view, width, height);
        //4、设置可以获取焦点
        window.setFocusable(true);
        //5、设置可以触摸弹出框以外的区域
        window.setOutsideTouchable(true);
        //7、关闭时恢复透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // The dismiss listener above undoes the dimming for every way of closing, including the
        // outside touches enabled above.
        window.setAnimationStyle(R.style.pop_animation);
        // Alpha 0.8 is applied before showAtLocation, and the onDismiss listener restores it to
        // 1.0.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        //显示PopupWindow
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The layout is inflated anew on each call, so these subscriptions belong to the views of
        // this popup only.
        RxView.clicks(weixin_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.WEIXIN);
            window.dismiss();
        });
        RxView.clicks(timeline_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
           window.dismiss();
        });
        RxView.clicks(qq_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.QQ);
            window.dismiss();
        });

        RxView.clicks(qzone_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.QZONE);
            window.dismiss();
        });
        RxView.clicks(sina_container).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            share(SHARE_MEDIA.SINA);
            window.dismiss();
        });
        RxView.clicks(share_bg_part).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> window.dismiss());
        RxView.clicks(share_pop_cancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> window.dismiss());
    }


    /**
     * mBitmap is shared as the image and also as its own thumbnail. Any exception while building
     * or starting the share is reported to the user with a toast.
     */
    private void share(SHARE_MEDIA share_media){
        // Wraps whatever bitmap mBitmap holds at click time.
        UMImage umImage = new UMImage(context, mBitmap);
        umImage.setThumb(umImage);
       
        try{
            new ShareAction(context).setPlatform(share_media)
                    .withMedia(umImage)
                    .setCallback(new UMShareListener() {
                       
                        // Only onStart gives feedback. The result, error and cancel callbacks do
                        // nothing.
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Toast.makeText(context,"正在分享",Toast.LENGTH_SHORT).show();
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
                   }).share();
        }catch (Exception ignored){
            Toast.makeText(context,"分享失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a 400-pixel QR code with the loaded logo. If the logo fails to load, the
     * user_portrait drawable set through error() is used as the logo instead. Both paths store the
     * code in mBitmap and show it in qrCodeImageView.
     */
    private void genQRCode() {
        Glide.with(this)
                .asBitmap()
                .load(logoUrl)
                .error(R.drawable.user_portrait)
                .into(new CustomViewTarget<ImageView, Bitmap>(qrCodeImageView) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Only a BitmapDrawable can supply a logo bitmap. With any other drawable
                        // nothing is drawn and mBitmap stays null.
                        if (errorDrawable instanceof BitmapDrawable) {
                            Bitmap logoBitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                            //这里是返回一张二维码图片
                            Bitmap codeBitmap = CodeUtils.createQRCode(qrCodeValue, 400, logoBitmap);
                            mBitmap = codeBitmap;
                            qrCodeImageView.setImageBitmap(codeBitmap);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //这里是返回一张二维码图片
                        Bitmap codeBitmap = CodeUtils.createQRCode(qrCodeValue, 400, resource);
                        mBitmap = codeBitmap;
                        qrCodeImageView.setImageBitmap(codeBitmap);
                    }

                    // Left empty, so clearing the request does not remove the QR code from the
                    // view.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        qrCodeValue = intent.getStringExtra("qrCodeValue");
        logoUrl = intent.getStringExtra("logoUrl");
        // A missing "title" extra yields null here.
        top_title.setText(title);
        context = this;
        genQRCode();
        // Save accepts at most one click per second. It writes the current mBitmap, so a click
        // before genQRCode has produced a code ends in the failure toast.
        RxView.clicks(button_save).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            saveImageToGallery(context,mBitmap);
            // The toast reports whether saveImageToGallery wrote the image and added it to the
            // gallery.
            Toast.makeText(context,imageSaved ? "保存成功" : "保存失败",Toast.LENGTH_SHORT).show();

        });

        RxView.clicks(button_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
           share();
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lqrcode;
    }

    /**
     * The activity has no presenter. getP() is never used here.
     */
    @Override
    public Object newP() {
        return null;
    }
}
