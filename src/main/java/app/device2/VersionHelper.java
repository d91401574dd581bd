/*
 * A thin static front for version data from DeviceInfo, plus a channel string held in a static
 * field. The channel stays null until setChannel is called.
 */
package app.device2;

import android.content.Context;

/**
 * The app's version (from the package) and its install channel (set once at start).
 */
public class VersionHelper {

    private static String channel;

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String value) {
        channel = value;
    }
}
