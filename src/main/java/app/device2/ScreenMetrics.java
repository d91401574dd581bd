/*
 * Looks up screen sizes in pixels and caches them in static fields for the life of the process:
 * navigation bar height, status bar height, and the short and long sides of the display. The
 * values come from the system's dimension resources or the display metrics. The keyboard height is
 * only recorded, both in memory and in the preference store.
 * NavigationBarSettings.navigationBarOverride can force the navigation bar to be treated as
 * present or absent.
 */
package app.device2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

import app.prefs.PreferenceStore;

public class ScreenMetrics {

    /**
     * -1 means not yet computed, so a computed navigation bar height of 0 stays cached; the status
     * bar getter tests <= 0 instead, so it retries whenever the result is 0.
     */
    private static int navigationBarHeight = -1;
    private static int statusBarHeight = -1;
    private static int keyboardHeight = -1;//软键盘高度记录

    /**
     * Zero means not yet read. Whichever side getter runs first fills both sides, and they are not
     * refreshed afterwards, so a later rotation does not change them.
     */
    private static int screenShortSide;
    private static int screenLongSide;

    public static void saveKeyboardHeight(Context context, int keyboardHeight) {
        ScreenMetrics.keyboardHeight = keyboardHeight;
        // Also persisted under this key so the value outlives the static field.
        PreferenceStore.getInstance(context).putInt("kg_soft_keyboard_window_height", keyboardHeight);
    }


    private static int computeNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && hasNavigationBar(context)) {
            return getDimenByName(resources, "navigation_bar_height");
        } else {
            return 0;
        }
    }


    private static int getDimenByName(Resources res, String name) {
        int resId = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource yields 0 instead of
        // an exception.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight < 0) {
            navigationBarHeight = computeNavigationBarHeight(context);
        }
        return navigationBarHeight;
    }

    public static int getScreenLongSide(Context context) {
        // If the context is null before the first read, this returns 0 and leaves the cache empty.
        // For example, 1080x2340 and 2340x1080 both give a long side of 2340.
        if (screenLongSide == 0 && context != null) {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            screenShortSide = Math.min(widthPixels,heightPixels);
            screenLongSide = Math.max(widthPixels,heightPixels);
        }
        return screenLongSide;
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            statusBarHeight = getDimenByName(context.getResources(), "status_bar_height");
        }
        // Falls back to reading the id from the internal R class by reflection when the named
        // lookup gives 0.
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeightReflect(context);
        }
        return statusBarHeight;
    }

    public static int getScreenShortSide(Context context) {
        if (screenShortSide == 0 && context != null) {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            screenShortSide = Math.min(widthPixels,heightPixels);
            screenLongSide = Math.max(widthPixels,heightPixels);
        }
        return screenShortSide;
    }

    public static int getStatusBarHeightReflect(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int x;
            Field field = c.getField("status_bar_height");
            // The field holds the resource id; any failure is printed and leaves 0.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    private static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id!=0)
        {
            boolean hasNav = rs.getBoolean(id);
            boolean result ;
            // "1" forces no bar and "0" forces a bar, whatever the system config says; any other
            // value, including null, keeps the config value.
            if ("1".equals(NavigationBarSettings.navigationBarOverride)){
                result = false;
            }else if ("0".equals(NavigationBarSettings.navigationBarOverride)){
                result = true;
            }else{
                result = hasNav;
            }
            return result;
        }
        else{
            // When the config resource is absent, a device without a hardware menu key is treated
            // as having a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

}
