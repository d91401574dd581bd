/*
 * Maps Android permission strings to short user-facing labels for display, and exposes a thin
 * string-resource lookup through AppContext.
 */
package app.permission;

import android.Manifest;

import app.player2.AppContext;

/**
 * Names of permissions as the user reads them.
 */
public class PermissionNameUtil {

    /** The readable name of a permission, or the permission itself when it has none here. */
    public static String getPermissionName(String permission) {
        // A null permission yields an empty label rather than throwing from the switch.
        if (permission == null) {
            return "";
        }
        // Switching on a String compares with equals(); the five storage and media permissions
        // fall through to one shared label.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.POST_NOTIFICATIONS:
                return "通知";
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return "悬浮窗";
            // Unmapped permissions come back unchanged, so callers always get a non-null string to
            // show.
            default:
                return permission;
        }
    }

    /**
     * Only delegates to AppContext.getStringRes, with no caching.
     */
    public static String getString(int resId) {
        return AppContext.getStringRes(resId);
    }
}
