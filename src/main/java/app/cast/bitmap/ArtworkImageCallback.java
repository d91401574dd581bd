package app.cast.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Bitmap callback that passes a loaded image unchanged to its owner.
 */
final class ArtworkImageCallback implements BitmapCallback {
    final CastMediaSessionManager owner;

    /**
     * Passes the bitmap, or null on failure, to the owner's artwork slot 3 without scaling.
     */
    @Override public final void onBitmapLoaded(@Nullable Bitmap bitmap) {
        CastMediaSessionManager.setArtworkFor(this.owner, bitmap, 3);
    }

    ArtworkImageCallback(CastMediaSessionManager owner) {
        this.owner = owner;
    }
}
