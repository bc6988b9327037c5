// Stand-in for the support library's AppCompatActivity (android.support, superseded by androidx), which the
// served jiaozivideoplayer 6.4.1 was built against; written from the player's calls. The app's screens are
// androidx activities, so none is one of these and the player skips its action-bar steps.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return null;
    }
}
