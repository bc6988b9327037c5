/*
 * Shows a list of photo URLs in a swipeable pager that opens at a chosen index and keeps a
 * "current/total" label in step. Callers pass a PhotoBrowseInfo through startToPhotoBrowseActivity
 * under the "photoinfo" key, which initData reads back. Each page is built as a plain image view
 * loaded from its URL and removed again when the pager discards it.
 */
package com.aldatia.ppy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.aldatia.ppy.R;
import com.aldatia.ppy.widget.photebrowse.PhotoBrowseInfo;

import java.util.List;

/**
 * A topic's photos full screen: swipe between them; a tap closes the browser.
 */
public class PhotoBrowseActivity extends XActivity {
    @BindView(R.id.vp_photo)
    ViewPager vp_photo;
    @BindView(R.id.tv_index)
    TextView tv_index;

    public static void startToPhotoBrowseActivity(Activity activity, PhotoBrowseInfo info) {
        Intent intent = new Intent(activity, PhotoBrowseActivity.class);
        // The info travels as a Serializable extra, matching the getSerializableExtra cast in
        // initData.
        intent.putExtra("photoinfo", info);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The screen requires this extra: without it, info is null and getPhotoUrls cannot be
        // called.
        PhotoBrowseInfo info = (PhotoBrowseInfo) getIntent().getSerializableExtra("photoinfo");
        List<String> urls = info.getPhotoUrls();
        vp_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the page key, so comparing by
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any photo closes the browser.
                image.setOnClickListener(v -> finish());
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ILFactory.getLoader().loadNetNorm(image, urls.get(position), null);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Labels are 1-based: page index 2 out of 5 URLs shows "3/5".
                tv_index.setText((position + 1) + "/" + urls.size());
            }
        });
        // The listener is added before this call, so jumping to a later index updates the label.
        vp_photo.setCurrentItem(info.getCurrentPhotoIndex());
        // The label is also set directly, because no page-selected event fires when the start
        // index is 0, the page the pager already shows.
        tv_index.setText((info.getCurrentPhotoIndex() + 1) + "/" + urls.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_browse;
    }

    @Override
    public Object newP() {
        return null;
    }
}
