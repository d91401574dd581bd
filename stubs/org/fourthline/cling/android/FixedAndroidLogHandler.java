// Stand-in for Cling 2.1's FixedAndroidLogHandler (Cling is not served): sends java.util.logging
// records to android.util.Log.
package org.fourthline.cling.android;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class FixedAndroidLogHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        if (record == null) {
            return;
        }
        String name = record.getLoggerName() == null ? "cling" : record.getLoggerName();
        String tag = name.substring(name.lastIndexOf('.') + 1);
        if (tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        int level = record.getLevel().intValue();
        int priority = level >= Level.SEVERE.intValue() ? Log.ERROR
                : level >= Level.WARNING.intValue() ? Log.WARN
                : level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        String msg = String.valueOf(record.getMessage());
        if (record.getThrown() != null) {
            msg = msg + "\n" + Log.getStackTraceString(record.getThrown());
        }
        Log.println(priority, tag, msg);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
