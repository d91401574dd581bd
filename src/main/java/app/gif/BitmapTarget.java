/*
 * Turns Glide's bitmap target callbacks into two optional hooks: onLoadingStarted when loading
 * begins, and onBitmapReady for both a finished and a failed load.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class BitmapTarget extends SimpleTarget<Bitmap> {
    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        onLoadingStarted();
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load arrives as onBitmapReady(null), so subclasses must read a null bitmap as
        // failure.
        onBitmapReady(null);
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        onBitmapReady(resource);
    }

    /**
     * Both hooks do nothing by default, so a subclass overrides only the ones it needs.
     */
    public void onLoadingStarted() {}

    /**
     * @param bitmap maybe null
     */
    public void onBitmapReady(@Nullable Bitmap bitmap) {}
}
