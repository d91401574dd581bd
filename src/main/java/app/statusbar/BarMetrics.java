/*
 * Takes a one-time snapshot of an Activity's bar geometry in its constructor: orientation,
 * smallest screen width in dp, status and action bar heights, and navigation bar size and
 * presence. System bar sizes come from hidden framework dimensions read by reflection. The
 * navigation bar sizes are read only when the real display is larger than the area given to the
 * app. All fields are final, so after a rotation or window change a new instance is needed for
 * current values.
 */
package app.statusbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

public class BarMetrics {
    public final int statusBarHeight;
    public final int actionBarHeight;
    public final int navBarHeight;
    public final int navBarWidth;
    public final boolean hasNavBar;
    public final boolean portrait;
    public final float smallestWidthDp;


    public BarMetrics(Activity activity) {
        Resources res = activity.getResources();
        // Must be set before measureNavBarHeight runs, because that method reads portrait to pick
        // the dimension name.
        portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // For example, a 1080 by 2340 pixel display at density 2.625 gives 1080 / 2.625, about 411
        // dp.
        smallestWidthDp = computeSmallestWidthDp(activity);
        statusBarHeight = readSystemDimen(res, "status_bar_height");
        actionBarHeight = measureActionBarHeight(activity);

        navBarHeight = measureNavBarHeight(activity);
        navBarWidth = measureNavBarWidth(activity);

        boolean hasGesture = navBarHeight > 0;
        // The non-short-circuit & always runs hasNavBarBySize. A phone in landscape with a side
        // bar has a height > 0 but the same real and app heights, so hasNavBar is false.
        hasNavBar = hasGesture & hasNavBarBySize(activity);
    }

    @SuppressLint("NewApi")
    private float computeSmallestWidthDp(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealMetrics(dm);
        float shorter = Math.min(dm.widthPixels, dm.heightPixels);
        return shorter / dm.density;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int measureActionBarHeight(Context ctx) {
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        return TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
    }

    // Reads a dimension from the hidden com.android.internal.R$dimen via reflection; 0 if unavailable.
    private int readSystemDimen(Resources res, String name) {
        int height = 0;
        try {
            // The field value is read as an object, turned to a string and parsed. A resource id
            // of 0 or less, or any exception, leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object instance = c.newInstance();
            int resId = Integer.parseInt(c.getField(name).get(instance).toString());
            if (resId > 0) {
                height = res.getDimensionPixelSize(resId);
            }
        } catch (Exception ignore) {
        }
        return height;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int measureNavBarHeight(Context ctx) {
        Resources res = ctx.getResources();
        // Chooses the landscape dimension when not in portrait, and gives 0 when the real and app
        // display sizes match.
        return hasNavBarByMetrics((Activity) ctx) ?
                readSystemDimen(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int measureNavBarWidth(Context ctx) {
        Resources res = ctx.getResources();
        // Uses the same size check as the height, but one dimension name whatever the orientation.
        return hasNavBarByMetrics((Activity) ctx) ?
                readSystemDimen(res, "navigation_bar_width") : 0;
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean hasNavBarByMetrics(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        // True when the real display is wider or taller than the app area. For example, a real
        // height of 2400 against an app height of 2274 leaves 126 px reserved.
        return (realWidth - displayMetrics.widthPixels) > 0 || (realHeight - displayHeight) > 0;
    }

    public boolean hasNavBarBySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point real = new Point();
        display.getSize(point);
        display.getRealSize(real);
        // Compares only the heights, so a bar taking width alone gives false.
        return real.y != point.y;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    public int getNavBarWidth() {
        return navBarWidth;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean getHasNavBar() {
        return hasNavBar;
    }

    /**
     * Whether the nav bar sits at the bottom: in portrait, and on a smallest width of 600 dp or more;
     * a phone in landscape has it at the side (navBarWidth).
     */
    public boolean isNavBarAtBottom() {
        return smallestWidthDp >= 600 || portrait;
    }
}
