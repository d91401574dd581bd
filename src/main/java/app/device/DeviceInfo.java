/*
 * Every accessor ignores its context and returns the empty string, so callers get "" for the
 * source, channel, version, build and tag names.
 */
package app.device;

import android.content.Context;

public class DeviceInfo {

    public static String getSourceName(Context context) {
        return "";
    }

    public static String getChannelName(Context context) {
        return "";
    }

    public static String getVersionName(Context context) {
        return "";
    }

    public static String getBuildName(Context context) {
        return "";
    }

    public static String getTagName(Context context) {
        return "";
    }


}
