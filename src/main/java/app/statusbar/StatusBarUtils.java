/*
 * Sets status bar color and icon darkness across platform versions by using whichever optional
 * members exist at runtime. A static block looks up, by reflection, the Activity methods
 * setStatusBarDarkIcon taking an int or a boolean, the LayoutParams field statusBarColor and the
 * View constant SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. A failed lookup leaves that member null or 0.
 * setStatusBarColor prefers the int method; otherwise it derives icon darkness from the color's
 * luminance and goes through the boolean method, vendor window flags or system UI visibility
 * flags.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {

    private static Method darkIconBoolMethod;
    private static Method darkIconIntMethod;
    private static Field statusBarColorField;
    private static int lightStatusBarFlag;

    static {
        try {
            darkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", Integer.TYPE);
        } catch (NoSuchMethodException e) {
        }
        try {
            darkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", Boolean.TYPE);
        } catch (NoSuchMethodException e) {
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
        }
        try {
            // A failed lookup leaves the flag at 0, and setSystemUiLightFlag then never changes
            // visibility.
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    public static void applyDarkStatusBar(Window window, boolean dark) {
        // Below API 23 the icon darkness goes through the vendor LayoutParams flag. From API 23 it
        // uses the system UI visibility flag and resets the color field to transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
        } else {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiLightFlag(decorView, dark);
                setStatusBarColorField(window, Color.TRANSPARENT);
            }
        }
    }

    /**
     * Reads the flag bit from the field named by flagName, then sets or clears it in the
     * meizuFlags field of the same params object. Returns true only when the value changed; a
     * missing field or any other throwable is printed and gives false.
     */
    private static boolean setMeizuFlag(final WindowManager.LayoutParams winParams, final String flagName, final boolean darkIcon) {
        boolean set = false;
        try {
            final Class<?> winParamsCls = winParams.getClass();
            Field flagIntField = winParamsCls.getDeclaredField(flagName);
            flagIntField.setAccessible(true);
            int flagValue = flagIntField.getInt(winParams);

            Field meizuFlags = winParamsCls.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int oldFlags = meizuFlags.getInt(winParams);

            int newFlags;
            if (darkIcon) {
                newFlags = oldFlags | flagValue;
            } else {
                newFlags = oldFlags & (~flagValue);
            }
            if (oldFlags != newFlags) {
                meizuFlags.setInt(winParams, newFlags);
                set = true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return set;
    }


    public static boolean isLuminanceBelow(int color, int threshold) {
        return luminanceOf(color) < threshold;
    }

    /**
     * Does nothing when the field lookup failed. It writes the color and pushes the params back
     * with setAttributes only when the color differs, avoiding a needless window update.
     */
    private static void setStatusBarColorField(Window activityWindow, final int color) {
        final WindowManager.LayoutParams winParams = activityWindow.getAttributes();
        if (statusBarColorField != null) {
            try {
                int currColor = statusBarColorField.getInt(winParams);
                if (currColor != color) {
                    statusBarColorField.set(winParams, color);
                    activityWindow.setAttributes(winParams);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: 0x303030 has luminance 48, which is below 50, so the icons are set dark. Pure red
     * has luminance 75, so they are not.
     */
    public static void setStatusBarColor(final Activity activity, final int color) {
        if (darkIconIntMethod != null) {
            try {
                darkIconIntMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        } else {
            final boolean dark = isLuminanceBelow(color, 50);
            if (statusBarColorField != null) {
                // Runs before applyStatusBarColor, so the requested color replaces the transparent
                // value that applyDarkStatusBar writes. On API 23 and above, the light flag ends
                // set whatever dark was.
                applyActivityDarkIcon(activity, dark, dark);
                applyStatusBarColor(activity.getWindow(), color);
            } else {
                setActivityDarkIcon(activity, dark);
            }
        }
    }

    /**
     * setMeizu decides whether, without the boolean method, the call falls back to
     * applyDarkStatusBar or does nothing.
     */
    private static void applyActivityDarkIcon(Activity activity, boolean dark, boolean setMeizu) {
        if (darkIconBoolMethod != null) {
            try {
                darkIconBoolMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (setMeizu) {
            applyDarkStatusBar(activity.getWindow(), dark);
        }
    }

    public static void setActivityDarkIcon(Activity activity, boolean dark) {
        applyActivityDarkIcon(activity, dark, true);
    }


    /**
     * Only calls setSystemUiVisibility when the bits actually change.
     */
    private static void setSystemUiLightFlag(final View decor, final boolean darkIcon) {
        int newVis = decor.getSystemUiVisibility();
        final int oldVis = newVis;
        if (darkIcon) {
            newVis |= lightStatusBarFlag;
        } else {
            newVis &= (~lightStatusBarFlag);
        }
        if (oldVis != newVis) {
            decor.setSystemUiVisibility(newVis);
        }
    }

    public static void applyStatusBarColor(final Window window, final int color) {
        try {
            setStatusBarColorField(window, color);
            // Applies from API 23 upward, the first level above LOLLIPOP_MR1.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setSystemUiLightFlag(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Weighted RGB brightness scaled to 0..255.
    public static int luminanceOf(int color) {
        // The masks drop the alpha byte, so translucent and opaque forms of a color give the same
        // result.
        int r = (color & 0xff0000) >> 16;
        int g = (color & 0xff00) >> 8;
        int b = (color & 0xff);
        // The weights add to 128, so shifting by 7 divides by 128: white gives 255 and pure red
        // gives 9690 >> 7 = 75.
        return (r * 38 + g * 75 + b * 15) >> 7;
    }


}
