// Stand-in for Android-PickerView (not served by any registry): picks a date (and time) within a range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One wheel (NumberPicker) per field the type shows (year, month, day, hour, minute, second).
 * The wheels start at the current time, held within the range; a confirmed date outside the range
 * (or a day past the month's end) is brought back into it.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar start,
                          Calendar end, boolean isDialog) {
        super(context, "", isDialog);
        this.listener = listener;
        this.start = start;
        this.end = end;
        int firstYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int lastYear = end != null ? end.get(Calendar.YEAR) : 2100;
        // In this stub the day wheel always runs 1 to 31, and the month and day wheels ignore the
        // start and end months. The library narrows these wheels to the month's length and to the
        // range. Here, onConfirm instead caps the day at the month's length, and clamp pulls the
        // date into the range.
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (type == null || i >= type.length || !type[i]) continue;
            // This stub uses a platform NumberPicker for each field, where the library draws its
            // own wheel views.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setContentDescription(LABELS[i]);
            wheels[i] = wheel;
            columns.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void onShow() {
        Calendar now = clamp(Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int v = now.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setValue(Math.max(wheels[i].getMinValue(), Math.min(wheels[i].getMaxValue(), v)));
        }
    }

    @Override
    protected void onConfirm(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                if (i == 2) c.set(Calendar.DAY_OF_MONTH, 1);
                continue;
            }
            int value = wheels[i].getValue();
            if (i == 1) value -= 1;
            if (i == 2) value = Math.min(value, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            c.set(FIELDS[i], value);
        }
        if (listener != null) listener.onTimeSelect(clamp(c).getTime(), v);
    }

    private Calendar clamp(Calendar c) {
        if (start != null && c.before(start)) return (Calendar) start.clone();
        if (end != null && c.after(end)) return (Calendar) end.clone();
        return c;
    }
}
