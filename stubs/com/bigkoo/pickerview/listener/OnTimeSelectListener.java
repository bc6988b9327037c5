// Stand-in for Android-PickerView (not served by any registry): the date picker's callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The confirmed date; v is the view the picker was shown for (show(View)), or null. */
    void onTimeSelect(Date date, View v);
}
