/*
 * Supplies a device id, derived on first use from the Android ID and then cached both in memory
 * and in SpUtil storage.
 */
package ads.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 设备ID工具类
 */
public class DeviceIdUtil {


    private static String androidId = "";
    private static String deviceId = "";
    private static String deviceIdKey = "KEY_DEVICE_ID";

    public static String defaultDeviceId = "0000000000000000";

    @SuppressLint("HardwareIds")
    private static String readAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备id缓存到sp中&使用
     *
     * @param context context
     * @return 设备id
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            // A stored value equal to defaultDeviceId is treated as absent.
            String spDeviceId = SpUtil.getInstance().getString(deviceIdKey, defaultDeviceId);
            if (!TextUtils.isEmpty(spDeviceId) && !defaultDeviceId.equals(spDeviceId)) {
                deviceId = spDeviceId;
            } else {
                String currentAndroidId = getAndroidId(context);
                // Only Android IDs of 16 or more characters are used, and their first 15
                // characters are kept. A shorter or missing ID leaves deviceId empty, so the next
                // call tries again.
                if (!TextUtils.isEmpty(currentAndroidId) && currentAndroidId.length() >= 16) {
                    deviceId = currentAndroidId.substring(0, 15);
                    SpUtil.getInstance().putString(deviceIdKey, deviceId);
                }
            }
        }
        return deviceId;
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context context) {
        // The ID is read once and cached; an empty result is read again on the next call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = readAndroidId(context);
        }
        return androidId;
    }

}
