package app.device2;

import android.content.Context;

/**
 * The app's version and the channel it was distributed through.
 */
public class VersionHelper {

    private static String channel;

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        VersionHelper.channel = channel;
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName(context);
    }
}
