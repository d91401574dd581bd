/*
 * Bridges a finished bitmap fetch to the notification: it stores the bitmap in its ImageHolder
 * first, so the holder passed to MediaNotificationProxy.setArtwork carries it, then asks the proxy
 * to rebuild the notification.
 */
package app.cast.bitmap;

import android.graphics.Bitmap;

final class BitmapCallbackAdapter implements BitmapCallback {

    final MediaNotificationProxy loader;

    final ImageHolder target;

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        this.target.bitmap = bitmap;
        MediaNotificationProxy.setArtwork(this.loader, this.target);
        MediaNotificationProxy.rebuildNotification(this.loader);
    }

    BitmapCallbackAdapter(MediaNotificationProxy loader, ImageHolder target) {
        this.loader = loader;
        this.target = target;

    }
}
