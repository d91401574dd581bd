/*
 * Letterboxes or crops a loaded image into a 16:9 frame of the image's own width and hands the
 * result, or null, to CastMediaSessionManager.setArtworkFor with the code 0.
 */
package app.cast.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.Nullable;

final class LetterboxBitmapCallback implements BitmapCallback {
    final CastMediaSessionManager owner;

    // Centers the loaded image vertically in a 16:9 bitmap of the same width.
    @Override public final void onBitmapLoaded(@Nullable Bitmap bitmap) {
        Bitmap letterboxed = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            float widthF = width;
            int height = bitmap.getHeight();
            // Rounds to the nearest pixel: a width of 1600 gives 1600 * 9 / 16 = 900, and a width
            // of 1000 gives 562.5 + 0.5, truncated to 563.
            int targetHeight = (int) (widthF * 9.0F / 16.0F + 0.5F);
            // Top can be negative. With a 1600x1600 image and a target of 900, top is -350, so the
            // middle 900 rows stay and the rest is clipped. With a 1600x600 image, top is 150,
            // which leaves a band above and below the image.
            float top = (targetHeight - height) / 2.0F;
            RectF destination = new RectF(0.0F, top, widthF, height + top);
            Bitmap.Config sourceConfig = bitmap.getConfig();
            Bitmap.Config targetConfig;
            // Bitmap.getConfig can return null, and createBitmap needs a config, so ARGB_8888 is
            // used in that case.
            if (sourceConfig == null) {
                targetConfig = Bitmap.Config.ARGB_8888;
            } else {
                targetConfig = sourceConfig;
            }

            letterboxed = Bitmap.createBitmap(width, targetHeight, targetConfig);
            (new Canvas(letterboxed)).drawBitmap(bitmap, null, destination, null);
        }
        // A null input is passed on as null, so the owner gets a call for failed loads too.
        CastMediaSessionManager.setArtworkFor(owner, letterboxed, 0);
    }

    LetterboxBitmapCallback(CastMediaSessionManager owner) {
            this.owner = owner;
    }
}
