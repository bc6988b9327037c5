/*
 * Shows news beans in a RecyclerView and picks one of five row layouts from each bean's style
 * type. Each row shows a title, source, time and up to three cover images. Rows whose item type is
 * 8 read the bean's advert data. Binding such a row requests every show URL and shows an action
 * label, and clicks request every click URL before opening the link page or starting a download.
 * Clicks are throttled to one per second and cast the adapter context to an Activity, so the
 * adapter must be built with one.
 */
package com.aldatia.ppy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xrecyclerview.RecyclerAdapter;

import com.telmevo.network.NetworkUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.aldatia.ppy.R;
import com.aldatia.ppy.model.NewsBean;
import com.aldatia.ppy.ui.activity.WebNewsActivity;
import com.aldatia.ppy.utils.TimeUtil;
import com.aldatia.ppy.utils.webapp.DownloadUtils;

import java.util.concurrent.TimeUnit;

public class NewsAdapter extends RecyclerAdapter<NewsBean, NewsAdapter.ViewHolder> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's style type, which onCreateViewHolder maps to a layout.
        return data.get(position).getStyleType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Style types 0 to 4 each have their own layout. Any other value, for example 7, falls
        // back to the same layout as 0. Every layout must contain all seven views the binding
        // requires.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news1, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news2, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news3, parent, false);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news4, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news, parent, false);
                break;
        }
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsBean newsBean = data.get(position);
        holder.tv_title.setText(newsBean.getTitle());
        holder.tv_source.setText(newsBean.getSource());
        // Concatenation turns the publish time into a string before TimeUtil reformats it.
        String time = newsBean.getPublishTime() + "";
        if (!TextUtils.isEmpty(time)) {
            time = TimeUtil.getTimeStampAgo(time);
        }
        // For item type 8 the time view shows a fixed label instead of the time, and the show URLs
        // are requested on every bind. The action label text depends on whether the advert has a
        // download URL.
        if (newsBean.getItemType() == 8) {
            holder.tv_time.setText("广告");
            showUrl(newsBean);
            holder.tv_ad.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(newsBean.getAdvert().getDownloadUrl())) {
                holder.tv_ad.setText("立即下载");
            } else {
                holder.tv_ad.setText("了解详情");
            }
        } else {
            holder.tv_ad.setVisibility(View.GONE);
            holder.tv_time.setText(time);
        }

        // Style type 0 never shows a cover image. Other styles show the first image when the list
        // has at least one entry. Example: style 3 with two images shows iv_pic and iv_pic1 and
        // hides iv_pic2.
        if (newsBean.getStyleType() != 0 && newsBean.getCoverImages() != null && newsBean.getCoverImages().size() >= 1) {
            holder.iv_pic.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNetNorm(holder.iv_pic, newsBean.getCoverImages().get(0).getUrl(), null);
        } else {
            holder.iv_pic.setVisibility(View.GONE);
        }
        // Only style 3 uses the second and third images, and each one is shown only when the list
        // is long enough to hold it.
        if (newsBean.getStyleType() == 3 && newsBean.getCoverImages() != null && newsBean.getCoverImages().size() >= 2) {
            holder.iv_pic1.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNetNorm(holder.iv_pic1, newsBean.getCoverImages().get(1).getUrl(), null);
        } else {
            holder.iv_pic1.setVisibility(View.GONE);
        }
        if (newsBean.getStyleType() == 3 && newsBean.getCoverImages() != null && newsBean.getCoverImages().size() >= 3) {
            holder.iv_pic2.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNetNorm(holder.iv_pic2, newsBean.getCoverImages().get(2).getUrl(), null);
        } else {
            holder.iv_pic2.setVisibility(View.GONE);
        }
        // throttleFirst lets the first click through and drops further clicks for one second. The
        // lambda uses the bean captured at this bind.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            if (newsBean.getItemType() == 8) {
                showClick(newsBean);
            }
            // After reporting clicks for item type 8, the row opens the bean's link URL and passes
            // the app name string.
            WebNewsActivity.launch((Activity) context, newsBean.getLinkUrl(), getString(R.string.app_name));
        });
        // The action label is visible only on item type 8 rows. Its click reports the click URLs,
        // then starts a download when a download URL exists and otherwise opens the link page.
        RxView.clicks(holder.tv_ad).throttleFirst(1, TimeUnit.SECONDS).subscribe((a) -> {
            showClick(newsBean);
            if (!TextUtils.isEmpty(newsBean.getAdvert().getDownloadUrl())) {
                DownloadUtils.startDownload((Activity) context, newsBean.getAdvert().getDownloadUrl());
            } else {
                WebNewsActivity.launch((Activity) context, newsBean.getLinkUrl(), getString(R.string.app_name));
            }
        });
    }

    /**
     * Passes each advert show URL, in list order, to NetworkUtils.getReq with a null second
     * argument. An empty list sends nothing.
     */
    private void showUrl(NewsBean newsBean) {
        for (int i = 0; i < newsBean.getAdvert().getShowUrls().size(); i++) {
            NetworkUtils.getReq(newsBean.getAdvert().getShowUrls().get(i), null);
        }
    }

    /**
     * Works like showUrl but for the advert click URLs. Both click handlers call it.
     */
    private void showClick(NewsBean newsBean) {
        for (int i = 0; i < newsBean.getAdvert().getClickUrls().size(); i++) {
            NetworkUtils.getReq(newsBean.getAdvert().getClickUrls().get(i), null);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_ad)
        TextView tv_ad;
        @BindView(R.id.iv_pic1)
        ImageView iv_pic1;
        @BindView(R.id.iv_pic2)
        ImageView iv_pic2;

        public ViewHolder(View itemView) {
            super(itemView);
            KnifeKit.bind(this, itemView);
        }
    }
}
