package app.format;

import android.content.Context;

import hardware.AdTestConfig;

/**
 * Hands out the device id that requests are signed with (see SecurityManager).
 */
public class JsonProvider {

    private static JsonProvider instance;
    private Context context;

    public static synchronized JsonProvider getInstance() {
        if (instance == null) {
            instance = new JsonProvider();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getDeviceId(Context context) {
        return AdTestConfig.getDeviceId(context != null ? context : this.context);
    }
}
