package com.telmevo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ad as the ad server sends it. ptype: 1 picture, 2 video. linktype: 1 download the APK at
 * linkurl, 2 open h5Url, else open deeplink (falling back to linkurl, then h5Url).
 */
public class AdInfo implements Serializable {
    public String ptype;
    private String title;
    private String imageUrl;
    private String videoUrl;
    private int linktype;
    private String linkurl;
    private String h5Url;
    private String deeplink;
    private List<String> displayMonitorUrls;
    private List<String> clickMonitorUrls;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getLinktype() {
        return linktype;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public List<String> getDisplayMonitorUrls() {
        return displayMonitorUrls;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }
}
