/*
 * Builds ColorStateList objects from color ints or color strings, using a fallback color when the
 * string is empty.
 */
package app.util2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtils {

    /**
     * An empty state set matches every state, so the one color always applies.
     */
    private static ColorStateList fromColor(int normal) {
        return ColorUtils.createStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        normal
                }
        );
    }

    public static ColorStateList fromColorString(String normal, int defaultColor) {
        int parsed = ColorUtils.parseColor(normal, defaultColor);
        return fromColor(parsed);
    }

    private static ColorStateList createStateList(int[][] state, int[] colors) {
        return new ColorStateList(state, colors);
    }

    /**
     * The first matching entry wins, so the selected entry must come before the empty catch-all.
     */
    public static ColorStateList createSelectorStateList(int normal, int selected) {
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        selected,
                        normal
                }
        );
    }

    /**
     * An empty or null string gives defaultColor; a non-empty malformed string makes
     * Color.parseColor throw IllegalArgumentException.
     */
    public static int parseColor(String c, int defaultColor) {
        return !TextUtils.isEmpty(c) ?
                Color.parseColor(c) :
                defaultColor;
    }
}
