// Stand-in for PictureSelector v2 (the served version lacks members the app calls): the picker's options.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one pick. The stand-in honours the kind of media, the number of files
 * (min/max, single or multiple), the camera entry, the theme and the files already chosen; the
 * crop, compression and display options are accepted and not applied (files come back as they are).
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, String mode, int mimeType) {
        this.selector = selector;
        this.intent = PictureSelectorActivity.intent(selector.activity(), mode).putExtra("mimeType", mimeType);
    }

    public PictureSelectionModel theme(int themeId) {
        intent.putExtra("theme", themeId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) {
        intent.putExtra("max", n);
        return this;
    }

    public PictureSelectionModel minSelectNum(int n) {
        intent.putExtra("min", n);
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra("selectionMode", mode);
        return this;
    }

    /** Whether the list offers to take a photo instead. */
    public PictureSelectionModel isCamera(boolean camera) {
        intent.putExtra("camera", camera);
        return this;
    }

    /** The files already chosen: they start checked. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        intent.putExtra("selected", new ArrayList<>(media == null ? new ArrayList<>() : media));
        return this;
    }

    public PictureSelectionModel imageSpanCount(int n) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean b) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean b) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean b) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean b) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean b) {
        return this;
    }

    public PictureSelectionModel compress(boolean b) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean b) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel isGif(boolean b) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean b) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean b) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean b) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean b) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean b) {
        return this;
    }

    /** Opens the picker; its result (RESULT_OK with the files) comes to onActivityResult(requestCode). */
    public void forResult(int requestCode) {
        selector.start(intent, requestCode);
    }

    /** Shows the file at {@code position} of {@code media}. */
    public void openExternalPreview(int position, List<LocalMedia> media) {
        if (media == null || position < 0 || position >= media.size()) return;
        intent.putExtra("path", media.get(position).getPath());
        selector.start(intent, -1);
    }
}
