/*
 * Creates and colors Drawables: solid fills from color strings, images loaded from files, selected
 * and normal selectors, and tints, either given directly or looked up through the skin manager.
 */
package app.util2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import app.player2.AppContext;
import skin.SkinManager;


import java.io.File;

public class DrawableUtils {

    public static Drawable createColorDrawable(String color, int defaultColor) {
        int retColor = ColorUtils.parseColor(color, defaultColor);
        return new ColorDrawable(retColor);
    }

    /**
     * Returns null when the file does not exist; Drawable.createFromPath can also return null for
     * an undecodable file.
     */
    public static Drawable createDrawableFromPath(String path) {
        File file = new File(path);
        if (file.exists()) {
            return Drawable.createFromPath(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Selected is added first because StateListDrawable picks the first entry whose states match,
     * and the empty set that follows matches any state.
     */
    public static StateListDrawable createSelector(Drawable normalDrawable, Drawable selectedDrawable) {
        StateListDrawable out = new StateListDrawable();
        out.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        out.addState(new int[]{}, normalDrawable);
        out.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        return out;
    }

    /**
     * A missing file leaves null as the drawable for that state.
     */
    public static StateListDrawable createSelectorFromPaths(String normalPath, String selectedPath) {
        return createSelector(
                createDrawableFromPath(normalPath),
                createDrawableFromPath(selectedPath)
        );
    }

    public static Drawable tint(Drawable drawable, int color) {
        // Callers must use the returned drawable, since DrawableCompat.wrap may return a wrapper
        // rather than the original.
        Drawable wrap = DrawableCompat.wrap(drawable);
        wrap.setTint(color);
        return wrap;
    }

    /**
     * Tints the drawable itself with the skin's colour for the colour resource.
     */
    public static void setTintColor(Drawable drawable, int colorResId) {
        DrawableCompat.setTint(drawable, SkinManager.getInstance().getColor(AppContext.getContext(), colorResId));
    }

    public static Drawable applyColorFilter(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha shape and fills it with the given color; the passed
        // drawable itself is changed.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;
    }
}
