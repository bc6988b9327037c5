// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** ILoader over Glide 4. Loads into views of a destroyed activity are skipped. */
class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        load(target, url, base(options).centerCrop());
    }

    @Override
    public void loadNetNorm(ImageView target, String url, Options options) {
        load(target, url, base(options));
    }

    @Override
    public void loadCircle(String url, ImageView target, Options options) {
        load(target, url, base(options).circleCrop());
    }

    @Override
    public void loadCircleNorm(String url, ImageView target, Options options) {
        load(target, url, base(options).circleCrop());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadCornerNet(String url, ImageView target, int radius, Options options) {
        RequestOptions o = base(options);
        load(target, url, radius > 0 ? o.transform(new CenterCrop(), new RoundedCorners(radius)) : o.centerCrop());
    }

    private static RequestOptions base(Options options) {
        RequestOptions o = new RequestOptions();
        if (options != null && options.loadingResId > 0) {
            o = o.placeholder(options.loadingResId);
        }
        if (options != null && options.loadErrorResId > 0) {
            o = o.error(options.loadErrorResId);
        }
        return o;
    }

    private static void load(ImageView target, String url, RequestOptions options) {
        if (target == null || isDestroyed(target.getContext())) {
            return;
        }
        Glide.with(target).load(url).apply(options).into(target);
    }

    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
