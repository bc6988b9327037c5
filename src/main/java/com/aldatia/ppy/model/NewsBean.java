package com.aldatia.ppy.model;

import java.util.List;

/**
 * News item from /article/stream.api. itemType 8 marks an advert, and then advert must be present;
 * styleType 0-4 selects the row layout.
 */
public class NewsBean {

    private String title;
    private String source;
    private String publishTime;
    private int itemType;
    private int styleType;
    private String linkUrl;
    private List<CoverImagesBean> coverImages;
    private AdvertBean advert;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getItemType() {
        return itemType;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<CoverImagesBean> getCoverImages() {
        return coverImages;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public static class CoverImagesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * showUrls and clickUrls are iterated without a null check, so the server must send both
     * (possibly empty) for an advert.
     */
    public static class AdvertBean {
        private String downloadUrl;
        private List<String> showUrls;
        private List<String> clickUrls;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public List<String> getShowUrls() {
            return showUrls;
        }

        public List<String> getClickUrls() {
            return clickUrls;
        }
    }
}
