package com.aldatia.ppy.widget.photo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Gives a PhotoContents its photos: how many, a view for each and its picture.
 */
public abstract class PhotoContentsBaseAdapter {
    private Runnable observer;

    public abstract ImageView onCreateView(ImageView convertView, ViewGroup parent, int position);

    public abstract void onBindData(int position, ImageView view);

    public abstract int getCount();

    public abstract void updateData(List<String> data);

    /** Has the grid show the adapter's photos again. */
    public void notifyDataChanged() {
        if (observer != null) observer.run();
    }

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
