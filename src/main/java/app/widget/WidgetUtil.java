/*
 * Widget helpers for a RenderScript blur that shrinks the image first, and for tinting drawable
 * resources with a ColorStateList. Both tint entry points go through tintDrawable. It uses a
 * color-state-list resource when one is given, and otherwise builds an enabled and disabled pair
 * from a theme attribute or a color resource.
 */
package app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import app.cast.TaggedLogger;

public final class WidgetUtil {
    private static final TaggedLogger LOGGER = new TaggedLogger("WidgetUtil");

    @TargetApi(17)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float f, float f2) {
        LOGGER.debug("Begin blurring bitmap %s, original width = %d, original height = %d.", new Object[]{bitmap, Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight())});
        float f3 = 0.25f;
        // Each side is shrunk to a quarter before blurring, and the result keeps that size, so
        // 400x300 gives a 100x75 bitmap. A 1-pixel side rounds to 0, which createScaledBitmap
        // rejects.
        int scaledWidth = Math.round(((float) bitmap.getWidth()) * f3);
        int scaledHeight = Math.round(((float) bitmap.getHeight()) * f3);
        // f3 is reused as the blur radius: 7.5 pixels on the shrunken image, inside the 0 to 25
        // range that ScriptIntrinsicBlur accepts.
        f3 = 7.5f;
        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        Bitmap blurred = Bitmap.createBitmap(scaledWidth, scaledHeight, bitmap.getConfig());
        RenderScript renderScript = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, input.getElement());
        blurScript.setInput(input);
        blurScript.setRadius(f3);
        blurScript.forEach(output);
        // The result must be copied into a Bitmap before the RenderScript context is destroyed on
        // the next line.
        output.copyTo(blurred);
        renderScript.destroy();
        LOGGER.debug("End blurring bitmap %s, original width = %d, original height = %d.", new Object[]{bitmap, Integer.valueOf(scaledWidth), Integer.valueOf(scaledHeight)});
        return blurred;
    }

    public static Drawable tintWhite(Context context, int i, @DrawableRes int drawableRes) {
        return tintDrawable(context, i, drawableRes, 0, android.R.color.white);
    }

    public static Drawable tintForeground(Context context, int i, @DrawableRes int drawableRes) {
        return tintDrawable(context, i, drawableRes, android.R.attr.colorForeground, 0);
    }

    private static Drawable tintDrawable(Context context, int i, @DrawableRes int drawableRes, @AttrRes int attrRes, @ColorRes int colorRes) {
        // mutate gives this drawable its own state, so the tint does not reach other users of the
        // same resource; SRC_IN keeps the drawable's alpha shape and replaces its colors.
        Drawable wrap = DrawableCompat.wrap(context.getResources().getDrawable(drawableRes).mutate());
        DrawableCompat.setTintMode(wrap, PorterDuff.Mode.SRC_IN);
        ColorStateList colorStateList;
        // A nonzero i is a color-state-list resource that is used as is, and attrRes and colorRes
        // are then ignored.
        if (i != 0) {
            colorStateList = ContextCompat.getColorStateList(context, i);
        } else {
            if (attrRes != 0) {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{attrRes});
                // The attribute is resolved against the context's theme and falls back to 0 if it
                // is missing; the TypedArray is recycled straight after.
                i = obtainStyledAttributes.getColor(0, 0);
                obtainStyledAttributes.recycle();
            } else {
                i = ContextCompat.getColor(context, colorRes);
            }
            // enabled state uses the full color, disabled state a half-transparent one
            int[] iArr = new int[]{i, ColorUtils.setAlphaComponent(i, 128)};
            // The first matching state wins, so enabled views get the full color and all others
            // get the half-alpha one; white 0xFFFFFFFF becomes 0x80FFFFFF when disabled.
            colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}}, iArr);
        }
        DrawableCompat.setTintList(wrap, colorStateList);
        return wrap;
    }
}
