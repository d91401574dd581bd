/*
 * Receives the bitmap a BitmapLoader delivers when a fetch finishes, possibly null.
 */
package app.cast.bitmap;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
