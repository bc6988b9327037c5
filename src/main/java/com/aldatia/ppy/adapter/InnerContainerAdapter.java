/*
 * Supplies image views and URLs to a PhotoContentsBaseAdapter-based photo container. It keeps its
 * own copy of the URL list. onCreateView reuses the given view or creates a center-cropped
 * ForceClickImageView, and onBindData loads the URL at that position. updateData replaces the
 * whole list and calls notifyDataChanged, so the container picks up the new count and images.
 */
package com.aldatia.ppy.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;

import com.bumptech.glide.Glide;
import com.aldatia.ppy.widget.imageview.ForceClickImageView;
import com.aldatia.ppy.widget.photo.adapter.PhotoContentsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class InnerContainerAdapter extends PhotoContentsBaseAdapter {
    private Context context;
    /**
     * Private copy of the URLs; getCount and onBindData read only this list.
     */
    private List<String> datas;

    public InnerContainerAdapter(Context context, List<String> data) {
        this.context = context;
        // Copying means later changes to the caller's list do not affect this adapter until
        // updateData is called.
        datas = new ArrayList<>();
        datas.addAll(data);
    }

    @Override
    public ImageView onCreateView(ImageView view, ViewGroup parent, int position) {
        // A non-null view is returned unchanged, so a reused view keeps its earlier scale type.
        if (view == null) {
            view = new ForceClickImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return view;
    }

    @Override
    public void onBindData(int position, @NonNull ImageView view) {
        String url = datas.get(position);
        // The extension check ignores case. asBitmap makes Glide decode a still image, so GIFs
        // show a single frame, while other URLs go through the shared ILFactory loader.
        if (Kits.File.getFileExtension(url).equalsIgnoreCase("gif")){
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(view);
        }else {
            ILFactory.getLoader().loadNetNorm(view, datas.get(position), null);
        }
    }

    @Override
    public int getCount() {
        // Must match the list read by onBindData, so every position below this count is valid
        // there.
        return datas.size();
    }

    public void updateData(List<String> mData) {
        // Clearing before adding replaces the contents instead of appending to them.
        datas.clear();
        datas.addAll(mData);
        notifyDataChanged();
    }
}
