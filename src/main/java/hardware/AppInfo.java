package hardware;

import android.app.Application;
import android.content.Context;

import app.device2.DeviceInfo;
import app.player2.AppContext;

/**
 * The running application, for the stores in this package that have no context of their own.
 */
public class AppInfo {

    /** The app's label, the folder name the device id file is kept under; "" before the app is set up. */
    public static String appName = readAppName();

    private static String readAppName() {
        Context context = AppContext.getContext();
        return context == null ? "" : DeviceInfo.getAppName(context);
    }

    public static Application getApplication() {
        return AppContext.getContext() == null ? null : AppContext.getApplication();
    }
}
