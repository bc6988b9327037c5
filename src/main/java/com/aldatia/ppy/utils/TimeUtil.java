package com.aldatia.ppy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as a person reads them: how long ago a "yyyy-MM-dd HH:mm:ss" time was.
 */
public class TimeUtil {

    /**
     * "刚刚" under a minute, then "N分钟前", "N小时前", "N天前" up to a month, else the date. A text
     * that is not such a time comes back as it is.
     */
    public static String getTimeStampAgo(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 86400) return seconds / 3600 + "小时前";
        if (seconds < 30 * 86400L) return seconds / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
