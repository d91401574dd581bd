/*
 * Holds two lazily created identifiers in static fields: a device id taken from HardwareIds and a
 * random ad-test number kept in SpStore. It also offers a tablet check based on the screen layout
 * size class.
 */
package hardware;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Random;

import app.device2.DeviceInfo;

public final class AdTestConfig extends DeviceInfo {
    public static String adTestId;
    public static String deviceId;

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = HardwareIds.getDeviceId(context);
        }
        return deviceId;
    }

    public static String getAdTestId() {
        // The assignment inside the condition reloads the stored value, so a new number in 0 to
        // 9999 is drawn and saved only when both the field and SpStore are empty.
        if (TextUtils.isEmpty(adTestId) &&
                TextUtils.isEmpty(adTestId = SpStore.getInstance().getString("adTestId", ""))) {
            adTestId = String.valueOf(new Random().nextInt(10000));
            SpStore.getInstance().putStringAsync("adTestId", adTestId);
        }
        return adTestId;
    }

    public static void resetDeviceId() {
        // Only the cached field and the "uuid" preference are cleared. The UUID file on external
        // storage stays, so the next getDeviceId may read it back.
        deviceId = null;
        SpStore.getInstance().putStringAsync(HardwareIds.getUuidKey(true), null);
    }

    public static String refreshDeviceId(Context context) {
        deviceId = HardwareIds.generateDeviceId(context, true);
        return deviceId;
    }

    public static Boolean isTablet(Context context){
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
