/*
 * Turns a Date into list text by how far it lies before the present. format measures the gap in
 * milliseconds and falls through fixed thresholds, and anything a week old or more goes to
 * formatDate, which leaves out the year for dates in the current year.
 */
package app.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as shown in lists: relative for recent ones, else the calendar date.
 */
public class DateFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Relative to now: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a day,
     * "N天前" under a week, else "yyyy-MM-dd". A date in the future gives "刚刚".
     */
    public static String format(Date date) {
        return format(date, System.currentTimeMillis());
    }

    /**
     * Takes now as a parameter, so a caller can pass a fixed instant; format(Date) passes the
     * current time.
     */
    static String format(Date date, long now) {
        long diff = now - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division truncates, so a gap of 150,000 ms gives "2分钟前", not 2.5.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(date);
    }

    /** "yyyy-MM-dd", or "MM-dd" within the current year. */
    public static String formatDate(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        // A new SimpleDateFormat is built on each call, so no formatter instance is ever shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
