/*
 * Reads and opens the floating-window permission on ROMs that control it through app-ops.
 * hasOverlayPermission calls AppOpsManager's hidden checkOp by reflection. openPermissionSettings
 * tries the ROM's own permission-editor intent first, then the app's settings page through
 * DeviceInfo, and finally the general settings screen.
 */
package app.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.provider.Settings;

import java.lang.reflect.Method;

import app.device2.DeviceInfo;

/**
 * The floating-window permission on ROMs that keep it in their own app-ops (MIUI before Android 6).
 */
public class AppUtil {

    /** App-op code of SYSTEM_ALERT_WINDOW. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean hasOverlayPermission(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder transaction, Binder.getCallingUid() gives this process's
            // own uid. checkOp returns a boxed Integer, so it is compared with a boxed
            // MODE_ALLOWED, and every other mode reads as not granted.
            Object mode = checkOp.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            // Without the hidden call the permission can't be read; treat it as held.
            return true;
        }
    }

    /** Opens the ROM's permission editor for this app, else the system's app settings. */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        // NEW_TASK is needed because the context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A false result means the app settings page couldn't be opened either, so general
            // settings are the last resort. A failure there is not caught and reaches the caller.
            if (!DeviceInfo.openAppSettings(context, context.getPackageName())) {
                Intent settings = new Intent(Settings.ACTION_SETTINGS);
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settings);
            }
        }
    }
}
