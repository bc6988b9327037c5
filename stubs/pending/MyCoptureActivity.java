// Placeholder, not a stand-in: the scan screen (src/main/java/.../MyCoptureActivity.java) is issue 13's
// and not in the build yet. It lets MainTabFragment's scan button compile; delete this file when issue
// 13 brings the real screen in.
package com.aldatia.ppy.ui.activity;

import android.app.Activity;

/** Scanning a code: not in the build yet. */
public class MyCoptureActivity extends Activity {
}
