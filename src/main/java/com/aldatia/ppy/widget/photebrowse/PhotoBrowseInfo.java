package com.aldatia.ppy.widget.photebrowse;

import android.graphics.Rect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the photo browser shows: the photos' addresses, where each was on the screen, and the
 * one to start at.
 */
public class PhotoBrowseInfo implements Serializable {
    private final ArrayList<String> photoUrls;
    private final transient List<Rect> viewLocalRects;
    private final int currentPhotoIndex;

    private PhotoBrowseInfo(List<String> photoUrls, List<Rect> viewLocalRects, int currentPhotoIndex) {
        this.photoUrls = new ArrayList<>(photoUrls);
        this.viewLocalRects = viewLocalRects;
        this.currentPhotoIndex = currentPhotoIndex;
    }

    public static PhotoBrowseInfo create(List<String> photoUrls, List<Rect> viewLocalRects, int currentPhotoIndex) {
        if (photoUrls == null) return null;
        return new PhotoBrowseInfo(photoUrls, viewLocalRects, currentPhotoIndex);
    }

    /** There are photos and the index is one of them. */
    public boolean isValided() {
        return !photoUrls.isEmpty() && currentPhotoIndex >= 0 && currentPhotoIndex < photoUrls.size();
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public int getCurrentPhotoIndex() {
        return currentPhotoIndex;
    }
}
