// Stand-in for XDroidMvp (not served by any registry), written from this app's calls.
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;

/** Same as SharedPref, over a second preferences file. */
public class SharedPref2 extends SharedPref {
    private static SharedPref2 instance;

    private SharedPref2(Context context) {
        super(context, "xdroidmvp_shared_pref2");
    }

    public static synchronized SharedPref2 getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new SharedPref2(context);
        }
        return instance;
    }
}
