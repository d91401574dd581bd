/*
 * Static display helpers built on a Context's DisplayMetrics and Configuration: dp and sp
 * conversions rounded to the nearest pixel, screen width, screen size class, image tint and a
 * rounded GradientDrawable builder.
 */
package app.device2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * dp/sp to pixel conversion and a few display helpers.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 is 27.5 + 0.5 = 28 pixels.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * The int overloads and the dp2px aliases all end in the float version, so they round the same
     * way.
     */
    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Text size in sp to pixels. */
    public static int toPixels(Context context, int sp) {
        // applyDimension with SP also applies the user's font scale, so the result follows the
        // system text size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen size class of the configuration (Configuration.SCREENLAYOUT_SIZE_*), or
     * defaultType when there is no context or the size is undefined.
     */
    public static int getDisplayType(Context context, int defaultType) {
        if (context == null) {
            return defaultType;
        }
        // The mask keeps only the size bits of screenLayout, such as SCREENLAYOUT_SIZE_LARGE.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_UNDEFINED ? defaultType : size;
    }

    public static void setImageTint(ImageView imageView, int colorRes) {
        // colorRes is a colour resource id resolved through the view's own context, not a colour
        // value.
        imageView.setImageTintList(ColorStateList.valueOf(imageView.getContext().getColor(colorRes)));
    }

    /**
     * A filled rectangle with the given corner radii (top-left, top-right, bottom-right,
     * bottom-left) and an optional stroke.
     */
    public static GradientDrawable createRoundedDrawable(int fillColor, int strokeWidth, int strokeColor, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        if (radii != null && radii.length == 4) {
            // Four radii are expanded into the eight x/y values GradientDrawable expects, so each
            // corner is circular; any length other than 4 or 8 leaves the corners square.
            drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]});
        } else if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }
}
