// Placeholder, not a stand-in: the tip dialog is issue 7's class (not in main yet). It lets the topic
// row and TopicDetailActivity compile; delete this file when issue 7 brings the real PraiseUtils.
package com.aldatia.ppy.utils;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/** Tipping a topic: not in the build yet, so a tap does nothing. */
public class PraiseUtils {
    private static PraiseUtils praiseUtils;

    public interface OnPraiseListener {
        void onSuccess();
    }

    public static PraiseUtils getInstance() {
        if (praiseUtils == null) {
            praiseUtils = new PraiseUtils();
        }
        return praiseUtils;
    }

    public void showPriseView(Context context, int topicId, FragmentManager fragmentManager, OnPraiseListener listener) {
    }
}
