package app.gif;

import Oooo0oo.o0000O_2;

import androidx.annotation.NonNull;

public class GifDrawableResource extends o0000O_2<pl.droidsonroids.gif.OooO0OO_2> {

    public GifDrawableResource(pl.droidsonroids.gif.OooO0OO_2 gifDrawable) {
        super(gifDrawable);
    }


    @NonNull
    @Override
    public Class<pl.droidsonroids.gif.OooO0OO_2> OooO0O0() {
        return pl.droidsonroids.gif.OooO0OO_2.class;
    }

    @Override
    public int getSize() {
        // The size is the product of the two values the drawable returns.
        return OooO0OO.OooO0o0() * OooO0OO.OooO0o();
    }

    @Override
    public void OooO00o() {
        // Stops the drawable before the second call releases it.
        OooO0OO.stop();
        OooO0OO.OooO0oo();
    }

    @Override
    public void initialize() {
        OooO0OO.OooOO0O(0).prepareToDraw();
    }
}
