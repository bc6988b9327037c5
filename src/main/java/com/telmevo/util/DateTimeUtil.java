/*
 * Converts between date strings, Date objects and epoch milliseconds with Calendar and
 * SimpleDateFormat in the default time zone, and builds countdown and relative-day labels. Parsers
 * that return a value instead of throwing use a fallback on failure: 0, the current time, an empty
 * string or null. The getDataString* formatters all go through getDate(String), so they share its
 * fallback. IsToday, IsYesterday and both getTodayStr methods parse with the per-thread
 * "yyyy-MM-dd" formatter from getDateFormat, while every other method builds a new formatter on
 * each call.
 */
package com.telmevo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * 获取当前时间 UTC 毫秒
     *
     * @return 当前时间 UTC 毫秒
     */
    public static long getCurrentUTCMillisecond() {
        // Calendar.getInstance starts at the current instant, and getTimeInMillis gives
        // milliseconds since the epoch, which do not depend on the default zone.
        Calendar now = Calendar.getInstance();
        return now.getTimeInMillis();
    }

    /**
     * 获取当前年
     */
    public static int getYear() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR);
    }

    /**
     * 获取当前时间 UTC 毫秒
     *
     * @return 当前时间 UTC 毫秒
     */
    public static long getCurrentUTCMillisecond(Date date) {
        // The instant is only copied into a Calendar and read back, so the result equals the
        // Date's own millisecond value.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    /**
     * 获取指定日期格式的 UTC 毫秒数
     *
     * @param dateString 日期字符串 2010-1-1 20:10:10
     * @return UTC 毫秒数，解析失败返回0
     */
    public static long getUTCMillisecond(String dateString) {
        // trim runs before the try block, so a null string throws NullPointerException to the
        // caller instead of returning 0.
        dateString = dateString.trim();
        // The text is read as local time in the default zone; default lenient parsing also accepts
        // one-digit fields, as in "2010-1-1 20:10:10".
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;
        try {
            date = simple.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.getTimeInMillis();
        } catch (Exception e) {
            // Any parse failure yields 0, which getDateStr and getDate(long) in turn treat as no
            // date.
            return 0;
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". A string that does not parse gives the present moment, and
     * every getDataString* formatter below inherits that result.
     */
    public static Date getDate(String dataString) {
        dataString = dataString.trim();
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simple.parse(dataString);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * parse stops after the last field of the pattern, so in "2010-01-01 09:00:30" the ":30" is
     * ignored.
     */
    public static Date getDateYMDHI(String dataString) {
        dataString = dataString.trim();
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return simple.parse(dataString);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * 获取指定日期格式Date
     *
     * @param dataString 2010-1-1
     * @return Date
     */
    public static Date getDateYMD(String dataString) {
        dataString = dataString.trim();
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return simple.parse(dataString);
        } catch (Exception e) {
            return new Date();
        }

    }

    /**
     * 获取指定日期格式的小时和分钟 如12:00
     */
    public static String getDataStringDM(String dataString) {
        // The input needs the full "yyyy-MM-dd HH:mm:ss" form; otherwise the hour and minute of
        // the current time come back.
        Date date = getDate(dataString);
        SimpleDateFormat simple = new SimpleDateFormat("HH:mm");
        return simple.format(date);
    }

    /**
     * 获取指定日期格式的 yyyy-MM-dd
     */
    public static String getDataStringYMD(String dataString) {
        Date date = getDate(dataString);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        return simple.format(date);
    }

    /**
     * 获取指定日期格式的 MM/dd
     */
    public static String getDataStringMD(String dataString) {
        Date date = getDate(dataString);
        SimpleDateFormat simple = new SimpleDateFormat("MM/dd");
        return simple.format(date);
    }

    /**
     * 获取指定日期格式的 yyyy年MM月dd日
     */
    public static String getDataStringYMD1(String dataString) {
        Date date = getDate(dataString);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy年MM月dd日");
        return simple.format(date);
    }

    /**
     * 获取指定日期格式的 yyyy.MM.dd
     */
    public static String getDataStringYMDConpon(String dataString) {
        Date date = getDate(dataString);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy.MM.dd");
        return simple.format(date);
    }

    public static long getUTCMillisecond(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    public static String getDateStr(long utcMillisecond) {
        // 0 is the failure value of getUTCMillisecond(String), and here it maps to an empty
        // string.
        if (utcMillisecond == 0)
            return "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(utcMillisecond);
        // Calendar.MONTH counts from 0, so 1 is added and indexes below 9 (January to September)
        // get a leading zero. March is index 2 and prints "03", and day 5 prints "05", giving
        // "2010-03-05".
        return new StringBuilder().append(cal.get(Calendar.YEAR)).append("-")
                .append((cal.get(Calendar.MONTH) > 8) ? (cal.get(Calendar.MONTH) + 1) : ("0" + (cal.get(Calendar.MONTH) + 1))).append("-")
                .append(cal.get(Calendar.DAY_OF_MONTH) > 9 ? cal.get(Calendar.DAY_OF_MONTH) : ("0" + cal.get(Calendar.DAY_OF_MONTH)))
                .toString();
    }

    public static Date getDate(long utcMillisecond) {
        // 0 means no date here and gives null, not the epoch.
        if (utcMillisecond == 0)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(utcMillisecond);
        return cal.getTime();
    }

    public static Date getLastMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The month is stepped back before the day is set: 2010-03-31 goes to 2010-02-28, then to
        // 2010-02-01, and the time of day is kept.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    public static Date getLastMonthLastDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Day 0 is out of range, and the lenient Calendar rolls it back to the last day of the
        // previous month: 2010-03-15 becomes 2010-02-28, with the time of day kept.
        cal.set(Calendar.DAY_OF_MONTH, 0);
        return cal.getTime();
    }

    /**
     * Holds one formatter per thread for getDateFormat, so a single SimpleDateFormat instance is
     * not parsed from by several threads at once.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * 两个日期相差的天数
     */
    public static int daysBetween(Date date1, Date date2) throws ParseException {
        // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so 23:59 on one day
        // and 00:01 on the next count as one day apart.
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String strDay1 = myFormatter.format(date1);
        String strDay2 = myFormatter.format(date2);
        date1 = myFormatter.parse(strDay1);
        date2 = myFormatter.parse(strDay2);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // Both times are local midnights, so dividing by 86,400,000 and rounding gives whole days
        // even across a daylight-saving change: 2010-1-1 to 2010-1-3 gives 2, and the reverse
        // order gives -2.
        long between_days = Math.round((time2 - time1) / (1000d * 3600 * 24));
        // The conversion goes through a string, so a difference outside int range throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 两个日期相差的天数
     */
    public static int daysBetween(String time1, String time2) throws ParseException {
        // Counts days the same way as the Date overload, but straight from "yyyy-MM-dd" strings; a
        // bad string throws ParseException.
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date date1 = myFormatter.parse(time1);
        cal.setTime(date1);
        long time3 = cal.getTimeInMillis();
        Date date2 = myFormatter.parse(time2);
        cal.setTime(date2);
        long time4 = cal.getTimeInMillis();
        long between_days = Math.round((time4 - time3) / (1000d * 3600 * 24));
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 距指定日期剩余的天数和小时数
     */
    public static String daysHourBetweenToday(String time1) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // The target is midnight at the start of the given date, so the countdown runs to the
            // start of that day.
            Date date1 = myFormatter.parse(time1);
            cal.setTime(date1);
        } catch (ParseException e1) {
            return "";
        }
        long time3 = cal.getTimeInMillis();
        long time4 = System.currentTimeMillis();
        long hmrc = time3 - time4;

        // A date of today or earlier is already at or past its midnight, so it reports expiry.
        if (hmrc <= 0) {
            return "已到期";
        }

        // Integer division truncates: 2 days 5 hours 40 minutes left gives 2 days, and 53 total
        // hours minus 48 gives 5, so the result is "剩余2天5小时". With under a day left, only hours
        // show.
        long between_days = hmrc / (1000 * 3600 * 24);
        long between_hours = hmrc / (1000 * 3600) - 24 * between_days;
        if (Integer.parseInt(String.valueOf(between_days)) == 0) {
            return "剩余" + Integer.parseInt(String.valueOf(between_hours)) + "小时";
        } else {
            return "剩余" + Integer.parseInt(String.valueOf(between_days)) + "天"
                    + Integer.parseInt(String.valueOf(between_hours)) + "小时";
        }
    }

    /**
     * 判断是否是今天
     *
     * @param date yyyy-MM-dd
     * @return boolean
     * @throws ParseException
     */
    public static boolean IsToday(String date) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));// 今天
        Calendar other = Calendar.getInstance();
        // parse ignores any text after the date, such as a time part.
        other.setTime(getDateFormat().parse(date));// 你要判断的那天
        return other.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && other.get(Calendar.DAY_OF_YEAR)
                - today.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * 判断是否是今天
     *
     * @param date yyyy-MM-dd
     * @return 今天/明天/MM/dd
     */
    public static String getTodayStr(String date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));// 今天
        Calendar other = Calendar.getInstance();
        try {
            other.setTime(getDateFormat().parse(date));// 你要判断的那天
        } catch (ParseException e) {
            // A string that fails "yyyy-MM-dd" also fails the longer pattern inside getDate, so
            // this fallback shows today's date.
            return getDataStringYMD(date);
        }
        // A date in another year falls through to the "MM/dd" form, including tomorrow when today
        // is 31 December.
        if (other.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {// 同一年
            int homorr = other.get(Calendar.DAY_OF_YEAR)
                    - today.get(Calendar.DAY_OF_YEAR);
            if (homorr == 0)
                return "今天";
            else if (homorr == 1)
                return "明天";
        }
        return new SimpleDateFormat("MM/dd").format(other.getTime());
    }

    /**
     * 判断是否是今天
     *
     * @param date yyyy-MM-dd
     * @return 今天09:00/明天09:00/yyyy-MM-dd09:00
     */
    public static String getTodayStrHM(String date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));// 今天
        Calendar other = Calendar.getInstance();
        try {
            other.setTime(getDateFormat().parse(date));// 你要判断的那天
        } catch (ParseException e) {
            return getDataStringYMD(date) + getDataStringDM(date);
        }
        if (other.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {// 同一年
            int homorr = other.get(Calendar.DAY_OF_YEAR)
                    - today.get(Calendar.DAY_OF_YEAR);
            // The day is matched by date alone, but the time comes from getDataStringDM, which
            // needs the full "yyyy-MM-dd HH:mm:ss" form. Given only "2010-01-01", the current
            // HH:mm is appended.
            if (homorr == 0)
                return "今天" + getDataStringDM(date);
            else if (homorr == 1)
                return "明天" + getDataStringDM(date);
        }
        // Date and time are joined with no separator, as in "2010-01-0109:00".
        return getDataStringYMD(date) + getDataStringDM(date);
    }

    /**
     * 判断是否是昨天
     *
     * @param date yyyy-MM-dd
     * @return boolean
     * @throws ParseException
     */
    public static boolean IsYesterday(String date) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));// 今天
        Calendar other = Calendar.getInstance();
        other.setTime(getDateFormat().parse(date));// 你要判断的那天
        // The years must match, so 31 December is not reported as yesterday when today is 1
        // January.
        return other.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && other.get(Calendar.DAY_OF_YEAR)
                - today.get(Calendar.DAY_OF_YEAR) == -1;
    }

    /**
     * 获取SimpleDateFormat的yyyy-MM-dd实例
     */
    public static SimpleDateFormat getDateFormat() {
        // The formatter is created on a thread's first call and reused after that, with
        // Locale.CHINA fixed regardless of the device locale.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

}
