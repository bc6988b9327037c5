// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.ui.comment.add;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/** Stand-in for the Yilan video SDK (not served): the add-a-comment dialog; it tells its listener when it closes. */
public class AddCommentFragment extends DialogFragment {
    private DialogInterface.OnDismissListener mListener;

    public static AddCommentFragment newInstance(String videoId) {
        return new AddCommentFragment();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) mListener.onDismiss(dialog);
    }
}
