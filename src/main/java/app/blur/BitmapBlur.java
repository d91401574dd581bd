/*
 * Blurs a bitmap in place or on a copy using repeated box blurs. Each box pass slides a running
 * sum along a row or column, so its cost does not depend on the radius.
 */
package app.blur;

import android.graphics.Bitmap;

/**
 * A box blur of a bitmap, for the screen lock's wallpaper background.
 */
public class BitmapBlur {

    /**
     * Blurs with the given radius (pixels, at least 1): three passes of a box blur, which come close
     * to a Gaussian. With canReuseInBitmap the input's pixels are replaced, else a mutable copy is
     * blurred and returned.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // A copy is made whenever reuse is not allowed or the source is immutable, since setPixels
        // needs a mutable bitmap.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, possibly a copy, untouched.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels, so
        // the final result is always in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // one box pass along rows (horizontal) or columns, edges clamped
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // The window covers r pixels on each side plus the centre; for example, r = 2 averages 5
        // pixels.
        int div = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // The sums are longs, so they cannot overflow even for very wide windows.
            long a = 0, red = 0, g = 0, b = 0;
            // The first window is filled with edges clamped, so places before the start repeat the
            // first pixel.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // Alpha is read with an unsigned shift so that a high alpha byte is not read as
                // negative.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each output pixel is the window average; the pixel leaving the window is then
                // subtracted and the one entering is added. For example, with r = 1 and a row of
                // 0, 30, 60, the outputs are 10, 30 and 50.
                out[index(line, i, w, horizontal)] = (int) (a / div) << 24 | (int) (red / div) << 16 | (int) (g / div) << 8 | (int) (b / div);
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
