/*
 * Fetches one ad for a placement code and either renders it inside the caller's ViewGroup or hands
 * it to AdActivity. show validates its input, stores the display options and starts the request.
 * getAdFromService parses the response and dispatches on type and ptype to showImageView or
 * showVideo. Both renderers build a white card with an optional title, the image and a click row
 * whose taps go through clickUrl, and both fire the display monitor URLs as soon as the views are
 * added. Failures at each step are reported through BigFishListener.onAdLoadFailed.
 */
package com.telmevo.showad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telmevo.AdActivity;
import com.telmevo.bean.AdInfo;
import com.telmevo.bean.AdInfoResp;
import com.telmevo.callback.BigFishListener;
import com.telmevo.network.INetWorkCallBack;
import com.telmevo.network.NetworkUtils;
import com.telmevo.util.AsynImageLoader;
import com.telmevo.util.BitmapUtils;
import com.telmevo.util.NoDoubleClickUtils;
import com.telmevo.util.RequestHelper;
import com.telmevo.view.AdImageView;
import com.telmevo.view.CustomTextView;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class ShowControl {
    private Context context;
    private ViewGroup view;

    /**
     * Placement code sent with the ad request; an empty code stops show before any request is
     * made.
     */
    private String code;
    private BigFishListener bigFishListener;
    private String chmsg;

    /**
     * These display options are written by show and read by the renderers when the asynchronous
     * response arrives.
     */
    private boolean isShowTitle = true;
    private boolean isCard = false;
    /**
     * Corner radius in dp for the GradientDrawable background; CardView receives the same number
     * without conversion.
     */
    private float corner = 0f;
    /**
     * Ratio passed to AdImageView.setRatio; 0 selects the default of 1.77.
     */
    private float aspectRatio = 0f;
    /**
     * Type 2 opens the ad in AdActivity; any other value renders it inline into view.
     */
    private int type;

    public ShowControl(Context context, ViewGroup viewgroup, String code, BigFishListener bigFishListener) {
        this.context = context;
        this.bigFishListener = bigFishListener;
        view = viewgroup;
        this.code = code;

    }


    public void show(String chmsg, boolean showTitle, float corner, float aspectRatio, boolean isCard, int type) {
        // Type 2 needs no host view because the ad goes to AdActivity, so only context and code
        // are checked.
        if (type==2){
            if (context == null  || TextUtils.isEmpty(code)) {
                if (bigFishListener != null) {
                    bigFishListener.onAdLoadFailed("传入数据为空");
                }
                return;
            }
        }else {
            if (context == null || view == null || TextUtils.isEmpty(code)) {
                if (bigFishListener != null) {
                    bigFishListener.onAdLoadFailed("传入数据为空");
                }
                return;
            }
            // Clears earlier ad views so repeated calls do not stack ads in the same container.
            view.removeAllViews();
        }

        this.chmsg = chmsg;
        isShowTitle = showTitle;
        this.corner = corner;
        this.aspectRatio = aspectRatio;
        this.isCard = isCard;
        this.type = type;

        // The options are stored before the request so the callback uses the values from this
        // call.
        getAdFromService();


    }

    /**
     * Shows a cover image with a centered play icon. Tapping the cover plays the video through
     * DyPlayView inside the same frame, while taps elsewhere on the card follow the ad link.
     */
    public void showVideo(final AdInfo adInfo) {


        LinearLayout linearLayout = new LinearLayout(context);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Color.parseColor("#ffffff"));
        // corner is converted from dp for the drawable; for example, 8 at density 2.0 becomes 16
        // px.
        gd.setCornerRadius(dpToPx(context, corner));
        linearLayout.setBackgroundDrawable(gd);

        if (isCard) {

            CardView cardView = new CardView(context);
            cardView.setRadius(corner);
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));

            view.addView(cardView, new ViewGroup.LayoutParams(-1, -2));

        } else {

            view.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
        }

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final FrameLayout frameLayout = new FrameLayout(context);
        // Frame that holds the cover, the optional title overlay and the play icon, stacked in
        // that order.
        linearLayout.addView(frameLayout, new RelativeLayout.LayoutParams(-1, -1));
        AdImageView imageView = new AdImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        frameLayout.addView(imageView, new ViewGroup.LayoutParams(-1, -1));

        AsynImageLoader asynImageLoader = new AsynImageLoader();
        asynImageLoader.showImageAsyn(imageView, adInfo.getImageUrl());
        if (aspectRatio == 0f) {
            imageView.setRatio(1.77f);
        } else {
            imageView.setRatio(aspectRatio);
        }

        //文字部分

        TextView tv = new TextView(context);
        tv.setPadding(40, 10, 40, 10);
        tv.setText(adInfo.getTitle());
        tv.setTextSize(16);
        // Semi-transparent black behind white text keeps the overlaid title readable on top of the
        // cover.
        tv.setBackgroundColor(Color.parseColor("#50000000"));
        tv.setTextColor(Color.WHITE);
        if (isShowTitle) {
            frameLayout.addView(tv, new ViewGroup.LayoutParams(-1, -2));
        }

        ImageView imageView1 = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(imageView1, layoutParams);
        imageView1.setImageBitmap(BitmapUtils.bitmapForAssets(context, "ds_all_button_play.png"));


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is passed, so nothing is notified when playback starts; type decides
                // whether a tap closes the player.
                DyPlayView.getInstance().show(context, adInfo.getVideoUrl(), frameLayout, type, null);
            }
        });


        //点击区域

        RelativeLayout relativeLayout = new RelativeLayout(context);

        // The title and the 广告 label are built as HTML, with the title inserted into the markup as
        // is.
        relativeLayout.addView(createTextView2("<font color='black' size='14'>" + adInfo.getTitle() + "</font> · <font color='gray' size='14'>广告</font>"), getViewLayout2());
        String clickString = "查看详情";
        // Link type 1 means a download in AdclickControl, so the button reads 下载应用; every other
        // type reads 查看详情.
        if (adInfo.getLinktype() == 1) {
            clickString = "下载应用";
        } else {
            clickString = "查看详情";
        }

        TextView textView2 = createTextView(clickString);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUrl(adInfo);
            }
        });
        relativeLayout.addView(textView2, getViewLayout3());


        linearLayout.addView(relativeLayout, new ViewGroup.LayoutParams(-1, -2));


        // Taps on the card outside the cover and the click row also go through clickUrl.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUrl(adInfo);
            }
        });
        // The impression is reported as soon as the views are added, not when they become visible.
        showUrl(adInfo);


    }

    private RelativeLayout.LayoutParams getViewLayout2() {


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        // The 240 px right margin leaves room for the button that getViewLayout3 places at the
        // right.
        layoutParams.rightMargin = 240;
        layoutParams.leftMargin = 20;
        return layoutParams;
    }


    private RelativeLayout.LayoutParams getViewLayout3() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        layoutParams.rightMargin = 40;
        layoutParams.leftMargin = 40;
        // Pins the button to the right edge and centers it in the row.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }


    /**
     * Renders a static image ad. Unlike showVideo, the card branch uses a plain white background,
     * and only the non-card branch gets rounded corners from the drawable.
     */
    private void showImageView(final AdInfo adInfo) {
        LinearLayout linearLayout = new LinearLayout(context);
        if (isCard) {
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            CardView cardView = new CardView(context);
            cardView.setRadius(corner);
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));

            view.addView(cardView, new ViewGroup.LayoutParams(-1, -2));

        } else {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(Color.parseColor("#ffffff"));
            gd.setCornerRadius(dpToPx(context, corner));
            linearLayout.setBackgroundDrawable(gd);
            view.addView(linearLayout, new ViewGroup.LayoutParams(-1, -2));
        }

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(context);
        textView.setPadding(0, 10, 0, 10);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#424242"));
        // Four leading spaces indent the title, since the left padding is 0.
        textView.setText("    " + adInfo.getTitle());
        if (isShowTitle) {
            linearLayout.addView(textView, new ViewGroup.LayoutParams(-1, -2));
        }

        AdImageView imageView = new AdImageView(context);
        if (aspectRatio == 0f) {
            imageView.setRatio(1.77f);
        } else {
            imageView.setRatio(aspectRatio);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addView(imageView, new ViewGroup.LayoutParams(-1, -2));

        AsynImageLoader asynImageLoader = new AsynImageLoader();
        asynImageLoader.showImageAsyn(imageView, adInfo.getImageUrl());
        // Tapping the image follows the ad link, whereas in the video variant it starts playback.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUrl(adInfo);
            }
        });

        RelativeLayout relativeLayout = new RelativeLayout(context);

        relativeLayout.addView(createTextView2("<font color='black' size='14'>" + adInfo.getTitle() + "</font> · <font color='gray' size='14'>广告</font>"), getViewLayout2());

        String clickString = "查看详情";
        if (adInfo.getLinktype() == 1) {
            clickString = "下载应用";
        } else {
            clickString = "查看详情";
        }
        relativeLayout.addView(createTextView(clickString), getViewLayout3());


        linearLayout.addView(relativeLayout, new ViewGroup.LayoutParams(-1, -2));

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickUrl(adInfo);
            }
        });

        showUrl(adInfo);


    }

    private static float dpToPx(Context context, float dp) {

        // Scales by screen density: 10 dp at density 3.0 gives 30 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (float) (dp * scale);
    }


    private TextView createTextView(String s) {
        CustomTextView textView = new CustomTextView(context, 10,
                "#3b6495", "#ffffff");
        textView.setPadding(20, 10, 20, 10);
        textView.setText(s);
        textView.setTextColor(Color.parseColor("#3b6495"));
        textView.setTextSize(14);
        return textView;
    }

    private TextView createTextView2(String s) {

        TextView textView = new TextView(context);

        textView.setPadding(20, 10, 20, 10);
        textView.setText(Html.fromHtml(s));
        textView.setTextSize(14);
        // Fixed at two lines; a longer title is cut in the middle with an ellipsis.
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        return textView;
    }


    // 监听
    private void clickUrl(AdInfo adInfo) {
        // NoDoubleClickUtils gates repeated taps, so a quick second tap neither repeats the action
        // nor sends a second click report.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            AdclickControl adclickControl = new AdclickControl();
            adclickControl.adClick(context, adInfo);
            // Each click monitor URL gets one GET request, with a null callback.
            for (int i = 0; i < adInfo.getClickMonitorUrls().size(); i++) {
                NetworkUtils.getReq(adInfo.getClickMonitorUrls().get(i), null);
            }
        }
    }

    // 展示
    private void showUrl(AdInfo adInfo) {

        // Requests every display monitor URL once per render.
        for (int i = 0; i < adInfo.getDisplayMonitorUrls().size(); i++) {
            NetworkUtils.getReq(adInfo.getDisplayMonitorUrls().get(i), null);

        }
    }


    private void getAdFromService() {

        // The callbacks may run after show returns, and they read the fields that show stored.
        RequestHelper.getAD(context, code, chmsg, new INetWorkCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString) {

                if (bigFishListener != null) {
                    bigFishListener.onAdLoadFailed(responseString);
                }
            }

            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                Gson gson = new Gson();
                // The org.json object is serialized to a string and read back into AdInfoResp with
                // Gson.
                AdInfoResp adInfoResp = gson.fromJson(data.toString(), AdInfoResp.class);

                if (adInfoResp.getCode() == 0) {
                    // Only the first ad in the list is used; an empty list counts as a failed
                    // load.
                    AdInfo adInfo = adInfoResp.getObj().isEmpty() ? null : adInfoResp.getObj().get(0);

                    if (adInfo == null) {
                        if (bigFishListener != null) {
                            bigFishListener.onAdLoadFailed("获取广告失败");
                        }
                        return;
                    }

                    if (type == 2) {
                        Intent intent = new Intent(context, AdActivity.class);
                        intent.putExtra("adinfo", (Serializable) adInfoResp.getObj().get(0));
                        context.startActivity(intent);
                        // AdActivity receives the ad as a Serializable extra and the listener
                        // through its static field.
                        AdActivity.bigFishListener = bigFishListener;
                    } else {

                        // ptype 1 renders an image ad and ptype 2 a video ad; any other value is
                        // reported as a resource type error.
                        if (adInfo.ptype.equalsIgnoreCase("1")) {

                            showImageView(adInfoResp.getObj().get(0));
                        } else if (adInfo.ptype.equalsIgnoreCase("2")) {
                            showVideo(adInfoResp.getObj().get(0));
                        } else {
                            if (bigFishListener != null) {
                                bigFishListener.onAdLoadFailed("资源类型错误");
                            }
                        }
                    }


                } else {
                    // A non-zero response code is reported as a failed load.
                    if (bigFishListener != null) {
                        bigFishListener.onAdLoadFailed("获取广告失败");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }


}
