// Placeholder, not a stand-in: the publish screen (src/main/java/.../PublicTopicActiivty.java) is issue 6's
// and not in the build yet. It lets MainTabFragment's "+" compile; delete this file when issue 6 brings
// the real screen in.
package com.aldatia.ppy.ui.activity;

import android.app.Activity;

/** Publishing a topic: not in the build yet. */
public class PublicTopicActiivty extends Activity {
}
