// Stand-in for PictureSelector v2 (the served version lacks members the app calls and drags CameraX alphas).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: {@code create(...).openGallery(type)...forResult(code)} opens
 * {@link PictureSelectorActivity}, which lists the device's files and returns the picked ones;
 * {@link #obtainMultipleResult} reads them from the result intent.
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Picks files of the given kind (PictureMimeType.ofImage() etc.) from the device. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, PictureSelectorActivity.MODE_PICK, mimeType);
    }

    /** Takes a photo with the device's camera app. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, PictureSelectorActivity.MODE_CAMERA, mimeType);
    }

    /** A model for {@link PictureSelectionModel#openExternalPreview}, with the given theme. */
    public PictureSelectionModel themeStyle(int themeId) {
        return new PictureSelectionModel(this, PictureSelectorActivity.MODE_PLAY, 0).theme(themeId);
    }

    /** Plays a video file. */
    public void externalPictureVideo(String path) {
        start(PictureSelectorActivity.intent(activity, PictureSelectorActivity.MODE_PLAY).putExtra("path", path), -1);
    }

    /** Plays an audio file. */
    public void externalPictureAudio(String path) {
        start(PictureSelectorActivity.intent(activity, PictureSelectorActivity.MODE_PLAY).putExtra("path", path), -1);
    }

    /** The files picked, from the result intent of forResult(...). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<>();
    }

    void start(Intent intent, int requestCode) {
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    Activity activity() {
        return activity;
    }
}
