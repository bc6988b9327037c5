/*
 * Shows a list of image URL strings, loading each with Glide into its holder's ImageView. Every
 * bind requests the image at its original size with disk caching, and shows icon_empty until the
 * load completes. Holders are bound by KnifeKit when constructed.
 */
package com.aldatia.ppy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.aldatia.ppy.R;

public class ImageListAdapter extends SimpleRecAdapter<String, ImageListAdapter.ViewHolder> {

    public ImageListAdapter(Context context) {
        super(context);
    }

    /**
     * The type argument is not stored; this behaves the same as the one-argument constructor.
     */
    public ImageListAdapter(Context context, int type) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_image_item;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String img = data.get(position);
        // Options are built per bind. SIZE_ORIGINAL makes Glide decode at the source's full
        // dimensions instead of the view's size, and DiskCacheStrategy.ALL caches both the source
        // data and the decoded result.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_empty);
        // Loading into the view lets Glide replace any earlier request on a reused holder's
        // ImageView.
        Glide.with(context).load(img)
                .apply(requestOptions)
                .into(holder.iv_iamge);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_iamge)
        ImageView iv_iamge;

        public ViewHolder(View rootView) {
            super(rootView);
            KnifeKit.bind(this, rootView);
        }
    }

}
