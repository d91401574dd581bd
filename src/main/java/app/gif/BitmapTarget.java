package app.gif;

import OoooOOO.o00oOoo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o000oOoO.o0ooOOo_2;

/**
 * All three callbacks are final and funnel into onLoadingStarted and onBitmapReady.
 */
public abstract class BitmapTarget extends o0ooOOo_2<Bitmap> {
    @Override
    public final void OooO0OO(@Nullable Drawable placeholder) {
        onLoadingStarted();
    }

    /**
     * A failed load is reported as onBitmapReady(null), so subclasses must handle a null bitmap.
     */
    @Override
    public final void OooO0oo(@Nullable Drawable errorDrawable) {
        onBitmapReady(null);
    }

    @Override
    public final void OooO(@NonNull Bitmap resource, @Nullable o00oOoo<? super Bitmap> transition) {
        onBitmapReady(resource);
    }

    public void onLoadingStarted() {}

    /**
     * @param bitmap maybe null
     */
    public void onBitmapReady(@Nullable Bitmap bitmap) {}
}
