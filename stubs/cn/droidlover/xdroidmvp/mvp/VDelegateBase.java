// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** VDelegate that shows the messages as Toasts (posted to the main thread when needed). */
public class VDelegateBase implements VDelegate {
    private final Context context;

    public VDelegateBase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void toastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void toastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private void show(final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
