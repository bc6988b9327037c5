/*
 * Static helpers that parse and format dates with SimpleDateFormat, building a new formatter on
 * each call.
 */
package com.aldatia.ppy.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static Date toDate(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match, and any text after the matched part is ignored.
        return sdf.parse(dateStr, new ParsePosition(0));
    }

    public static String strToDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String strToDateZ(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date) + " 00:00:00";
    }

    public static String strToDateM(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Appends day 01 and midnight, so the pattern should end just before the day; for example,
        // yyyy-MM- yields the first day of that month.
        return sdf.format(date) + "01 00:00:00";
    }

    public static String formatDate(String date, String inDateFormat, String outDateFormat) {
        // Empty input or unparseable text yields an empty string rather than null.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date inDate = toDate(date, inDateFormat);
        if (inDate == null) {
            return "";
        }
        return strToDate(inDate, outDateFormat);
    }
}
