/*
 * Two static helpers format today's date for the lock screen, each with a new formatter in the
 * device's default locale.
 */
package screen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The month and day, and the day of the week, that the screen lock's date item shows.
 */
public class DateUtil {

    /** Today as month/day, e.g. 12/14. */
    public static String getTime() {
        // Both fields are zero-padded, so 9 December gives 12/09.
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date());
    }

    /** Today's day of the week, in the device's language. */
    public static String getDate() {
        // EEEE gives the full weekday name, for example Monday in an English locale.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }
}
