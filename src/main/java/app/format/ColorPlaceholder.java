/*
 * Picks a placeholder ColorDrawable for a string from a static palette, using the first byte of
 * HashUtils.hash of that string to choose the entry. One drawable per color value is cached in a
 * static map, so every string that maps to the same color receives the same instance.
 */
package app.format;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;

import app.hash.HashUtils;

public class ColorPlaceholder {
    /**
     * Keyed by the color value, not by the input string.
     */
    private static HashMap<Integer, Drawable> drawableCache = new HashMap<>();
    private static int[] colors = new int[]{
            -4864057, -5453872, -6447195, -6771284, -5787212, -8419694, -3689304,
            -3159611, -2105376, -8755356, -2781342
    };

    public static Drawable getPlaceholder(String str) {
        if (TextUtils.isEmpty(str)) {
            // Null or empty input is treated as "0", so all such inputs share one color.
            str = "0";
        }
        int index = 0;
        // With a palette of one entry the hash is skipped and index 0 is used.
        if (colors.length > 1) {
            byte[] datas = HashUtils.hash(str).getBytes();
            index = datas[0] % colors.length;
        }
        int value = colors[index];
        if (drawableCache.containsKey(value)) {
            return (ColorDrawable) drawableCache.get(value);
        } else {
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(value);
            drawableCache.put(value, drawable);
            return drawable;
        }
    }

    /**
     * Replaces the ARGB colors used for placeholders.
     */
    public static void setColors(int[] argb) {
        // The cache is keyed by color, so drawables built for the old palette stay in the map.
        colors = argb;
    }
}
