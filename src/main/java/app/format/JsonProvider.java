/*
 * Holds one Context for the whole process. init must run before getInstance, which returns null
 * until then, and getDeviceId forwards to AdTestConfig.
 */
package app.format;

import android.content.Context;

import hardware.AdTestConfig;

/**
 * Set up once at start with the application context; hands out the device id the security
 * module derives its safe code from.
 */
public class JsonProvider {

    private static JsonProvider instance;

    private final Context context;

    private JsonProvider(Context context) {
        // Only the application context is stored, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new JsonProvider(context);
        }
    }

    public static JsonProvider getInstance() {
        return instance;
    }

    public String getDeviceId(Context context) {
        return AdTestConfig.getDeviceId(context != null ? context : this.context);
    }
}
