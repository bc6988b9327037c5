package com.telmevo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.telmevo.callback.BigFishListener;
import com.telmevo.showad.ShowControl;

/**
 * The ad module's entry: a Builder collects the host activity, the container (null for the
 * full-screen ad, type 2), the position code and the look; show() asks the ad server and shows the
 * ad through ShowControl.
 */
public class TelmeVo {
    /** The application context, for the helpers that have no context of their own. */
    public static Context mContext;
    private static String ua;

    private final Builder builder;

    private TelmeVo(Builder builder) {
        this.builder = builder;
    }

    /** The browser user agent sent with every ad request. */
    public static String getUa() {
        return ua;
    }

    public void show() {
        new ShowControl(builder.activity, builder.container, builder.code, builder.bigFishListener)
                .show(builder.chmsg, builder.showTitle, builder.corner, builder.aspectRatio, builder.isCard, builder.type);
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup container;
        private final String code;
        private String chmsg;
        private boolean showTitle = true;
        private float corner;
        private float aspectRatio;
        private boolean isCard;
        private int type;
        private BigFishListener bigFishListener;

        public Builder(Activity activity, ViewGroup container, String code) {
            this.activity = activity;
            this.container = container;
            this.code = code;
            if (activity != null) {
                mContext = activity.getApplicationContext();
                if (ua == null) ua = WebSettings.getDefaultUserAgent(mContext);
            }
        }

        /** Extra parameters the ad server gets with the request, e.g. "snuid=...". */
        public Builder setChmsg(String chmsg) {
            this.chmsg = chmsg;
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        public Builder isshowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        /** Width over height of the ad's picture; 0 keeps 1.77. */
        public Builder serAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setIsCard(boolean isCard) {
            this.isCard = isCard;
            return this;
        }

        /** 2 shows the ad full screen (AdActivity); anything else inline in the container. */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setBigFishListener(BigFishListener bigFishListener) {
            this.bigFishListener = bigFishListener;
            return this;
        }

        public TelmeVo build() {
            return new TelmeVo(this);
        }
    }
}
