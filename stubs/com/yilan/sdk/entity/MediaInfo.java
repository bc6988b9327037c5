// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.entity;

import java.io.Serializable;

/** Stand-in for the Yilan video SDK (not served): one video of a feed. */
public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    private String h5_url;
    private int duration;
    private Provider provider;
    private int isLike;
    private int like_num;
    private String prid;

    public String getVideo_id() { return video_id; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getH5_url() { return h5_url; }
    public void setH5_url(String h5_url) { this.h5_url = h5_url; }
    /** Seconds. */
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public Provider getProvider() { return provider; }
    public void setProvider(Provider provider) { this.provider = provider; }
    public int getIsLike() { return isLike; }
    public void setIsLike(int isLike) { this.isLike = isLike; }
    public boolean isLike() { return isLike == 1; }
    public int getLike_num() { return like_num; }
    public void setLike_num(int like_num) { this.like_num = like_num; }
    public String getPrid() { return prid; }
    public void setPrid(String prid) { this.prid = prid; }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaInfo && video_id != null && video_id.equals(((MediaInfo) o).video_id);
    }

    @Override
    public int hashCode() {
        return video_id == null ? 0 : video_id.hashCode();
    }
}
