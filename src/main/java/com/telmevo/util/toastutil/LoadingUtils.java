/*
 * Shows a modal loading overlay: a spinning indicator, plus an optional white label, inside a
 * rounded dark box that is added straight to the Activity's WindowManager. The constructors only
 * build and colour the indicator, while showLoading builds the mask, sizes the window from the
 * label width and the stored size, and attaches it. dismiss runs the optional removal callback,
 * removes the window and detaches the indicator so it can be reused. The isShow flag keeps show
 * and dismiss paired, so repeated calls are ignored.
 */
package com.telmevo.util.toastutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevo.util.ScreenUtils;

/**
 * 全局加载动画
 */
public final class LoadingUtils {
    private String mText;
    private int fontSize = 15;
    private Context mContext;
    private RelativeLayout mRela;
    private LinearLayout linearLayout;
    private int mWidth;
    private int mHeight;
    private AVLoadingIndicatorView mAvi;
    /**
     * When true, MaskView dismisses the overlay on the back key and reports every key event as
     * unhandled; when false, keys are dispatched normally.
     */
    public boolean isAllowCancel;


    private WindowManager mWindowManager;


    /**
     * Set only after the window has actually been added, so a failed addMask leaves it false and
     * later dismiss calls do nothing.
     */
    private boolean isShow;
    private TextView mTextView;
    private int mHeightPadding = 35;
    private int mWidthPadding = 30;
    private String mFrontColor;

    /**
     * Uses a 65 by 65 indicator and the default white colour.
     */
    public LoadingUtils(Context context, String loadMsg, String loadStyle) {
        init(context, loadMsg, loadStyle, 65, 65, null);
    }

    public LoadingUtils(Context context, String loadMsg, String loadStyle, int width, int heigth) {
        init(context, loadMsg, loadStyle, width, heigth, null);
    }

    public LoadingUtils(Context context, String loadMsg, String loadStyle, int width, int heigth, String frontColor) {
        init(context, loadMsg, loadStyle, width, heigth, frontColor);
    }


    public LoadingUtils(Context context, String loadMsg, String loadStyle, int width, int heigth, String frontColor, int fontSize) {
        this.fontSize = fontSize;
        init(context, loadMsg, loadStyle, width, heigth, frontColor);
    }

    /**
     * Builds the overlay with the TRIANGLESKEWSPIN indicator and shows it at once; the instance is
     * returned so the caller can dismiss it later.
     */
    public static LoadingUtils showLoading(Context context, String loadMsg) {
        LoadingUtils loading = new LoadingUtils(context, loadMsg, TRIANGLESKEWSPIN);
        loading.showLoading();
        return loading;
    }

    /**
     * Same indicator as showLoading but not yet shown; the caller must call showLoading on the
     * result.
     */
    public static LoadingUtils loading(Context context, String loadMsg) {
        return new LoadingUtils(context, loadMsg, TRIANGLESKEWSPIN);
    }


    private void init(Context context, String loadMsg, String loadStyle, int width, int heigth, String frontColor) {
        this.mText = loadMsg;
        this.mWidth = width;
        this.mHeight = heigth;
        this.mContext = context;
        this.mFrontColor = frontColor;
        mAvi = new AVLoadingIndicatorView(mContext);
        // A null or empty colour falls back to white; any other string goes to Color.parseColor,
        // which throws on a format it cannot parse.
        boolean isColorReset = !TextUtils.isEmpty(frontColor);
        int color = isColorReset ? Color.parseColor(frontColor) : Color.WHITE;
        mAvi.setIndicatorColor(color);
        mAvi.setId(1);
        mAvi.setAlpha(0.7F);//设置loading的透明度
        mAvi.setIndicator(loadStyle);
    }


    public void showLoading() {
        if (isShow) return;
        addMask();
        // addMask swallows its own failures, so this second check stops the indicator from being
        // started when no window was attached.
        if (!isShow) return;
        mAvi.show();
    }

    /**
     * Order matters: the callback runs while the views are still attached, then the window goes
     * away, then the indicator leaves its parent.
     */
    public void dismiss() {
        if (!isShow) return;
        if (removeCallBack != null) {
            removeCallBack.onMaskRemove();
        }
        mWindowManager.removeView(mRela);
        // A view can have only one parent, so the indicator must be detached here or the next
        // showLoading's addView would fail.
        linearLayout.removeView(mAvi);
        isShow = false;
    }

    public void setAlpha(int num) {
        mAvi.setAlpha(num);
    }

    public void setTinClolor(String color) {
        if (!TextUtils.isEmpty(color))
            mAvi.setIndicatorColor(Color.parseColor(color));
    }


    /**
     * Non-positive values are ignored; mWidth only affects layout the next time the mask is built
     * by showLoading.
     */
    public void setWidht(int widht) {
        if (widht > 0) {
            mWidth = widht;
            mAvi.setMinimumWidth(widht);
        }
    }

    public void setHieght(int height) {
        if (height > 0) {
            mHeight = height;
            mAvi.setMinimumHeight(height);
        }
    }


    /**
     * Builds the view tree mask, then the centred row, then the window, adding the row before the
     * window so the label exists when the window size is measured.
     */
    private void addMask() {
        try {
            // A non-Activity context throws ClassCastException here; the catch below logs it and
            // leaves isShow false.
            Activity activity = (Activity) mContext;
            mRela = new MaskView(mContext);
            setBackgroundStyle(mRela);
            mRela.setAlpha(0.7F);
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rp.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout = addSubLoadViews();
            mRela.addView(linearLayout, rp);
            mWindowManager = activity.getWindowManager();
            mWindowManager.addView(mRela, getBackgroundLayoutParams());
            isShow = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the indicator from the half-built row so a later showLoading can attach it
            // again.
            if (linearLayout != null) linearLayout.removeView(mAvi);
        }
    }


    /**
     * Optional hook called by dismiss before the overlay is removed.
     */
    public IMaskRemove removeCallBack;

    /**
     * Indicator names passed through init to setIndicator; the static factories always use
     * TRIANGLESKEWSPIN.
     */
    public static final String LINESPONFADELOADER = "LineSpinFadeLoaderIndicator";//长条透明旋转
    public static final String TRIANGLESKEWSPIN = "BallSpinFadeLoaderIndicator";//旋转的球
    public static final String BALLPULSE = "BallPulseIndicator";//跳跃的球
    public static final String BALLGRIDBEAT = "PacmanIndicator";//大嘴跳

    private WindowManager.LayoutParams getBackgroundLayoutParams() {
        WindowManager.LayoutParams wp = new WindowManager.LayoutParams();
        wp.format = PixelFormat.RGBA_8888;
        wp.gravity = Gravity.CENTER;
        float textWidthPx = 0;
        try {
            // mTextView is only created when the message is non-empty; otherwise this throws, is
            // caught, and the label width stays 0.
            textWidthPx = mTextView.getPaint().measureText(mTextView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //需要得到文字和控件的大小
        int textSize = (int) textWidthPx;
        // Width is the label's pixel width plus the scaled sum of indicator width, 30, and both
        // side paddings; with the default 65 that is getSizeByScale(155) plus the label width, and
        // the height is getSizeByScale(100).
        wp.width = textSize + new ScreenUtils(mContext).getSizeByScale(mWidth + 30 + mWidthPadding * 2);
        wp.height = new ScreenUtils(mContext).getSizeByScale(mHeight + mHeightPadding);
        return wp;
    }


    private LinearLayout.LayoutParams getLoadingParams(int width, int height) {
        LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wp.height = new ScreenUtils(mContext).getSizeByScale(height);
        wp.width = new ScreenUtils(mContext).getSizeByScale(width);
        // With a label the indicator sits vertically centred beside it; without one it is centred
        // in the row.
        if (!TextUtils.isEmpty(mText)) {
            wp.gravity = Gravity.CENTER_VERTICAL;
        } else {
            wp.gravity = Gravity.CENTER;
        }
        return wp;
    }

    private LinearLayout.LayoutParams getTextParams() {
        LinearLayout.LayoutParams wp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wp2.gravity = Gravity.CENTER_VERTICAL;
        wp2.setMargins(10, 0, 20, 0);
        return wp2;
    }

    /**
     * Also stores the new row in the field, which dismiss later uses to detach the indicator.
     */
    private LinearLayout addSubLoadViews() {
        linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(mAvi, getLoadingParams(mWidth, mHeight));
        if (!TextUtils.isEmpty(mText)) {
            mTextView = new TextView(mContext);
            mTextView.setText(mText);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            mTextView.setAlpha(0.7F);
            mTextView.setTextColor(Color.WHITE);
            linearLayout.addView(mTextView, getTextParams());
        }
        return linearLayout;
    }

    /**
     * The gradient colours are replaced by setColor, giving a solid black fill with scaled 10
     * corner radius and a zero-width stroke.
     */
    private void setBackgroundStyle(View view) {
        int r = new ScreenUtils(mContext).getSizeByScale(10);
        int strokeWidth = 0;
        int strokeColorInt = Color.parseColor("#000000");// 边框颜色
        int fillColorInt = Color.parseColor("#000000");// 内部填充颜色
        int[] iArray = {0, 0, 0};
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, iArray);
        gd.setColor(fillColorInt);
        gd.setCornerRadius(r);
        gd.setStroke(strokeWidth, strokeColorInt);
        view.setBackgroundDrawable(gd);
        view.setAlpha(0.7F);
    }

    private class MaskView extends RelativeLayout {

        public MaskView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (isAllowCancel) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
            return super.dispatchKeyEvent(event);
        }
    }


    public interface IMaskRemove {
        public void onMaskRemove();
    }


}
