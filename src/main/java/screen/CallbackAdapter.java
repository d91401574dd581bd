/*
 * A static helper formats the current time for the lock screen, building a new SimpleDateFormat on
 * each call so no formatter is shared between threads.
 */
package screen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock text of the screen lock's time item.
 */
public class CallbackAdapter {

    /** The time now as 24-hour HH:mm. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
