/*
 * Wraps a GifDrawable as a Glide drawable resource that reports its memory size, releases the
 * drawable on recycle and prepares the first frame on initialize.
 */
package app.gif;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import androidx.annotation.NonNull;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> {

    public GifDrawableResource(GifDrawable gifDrawable) {
        super(gifDrawable);
    }


    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        // The size is one frame's byte count times the frame count; for example, 40000 bytes per
        // frame and 10 frames gives 400000.
        return drawable.getFrameByteCount() * drawable.getNumberOfFrames();
    }

    @Override
    public void recycle() {
        // Playback is stopped before the drawable is recycled.
        drawable.stop();
        drawable.recycle();
    }

    @Override
    public void initialize() {
        drawable.seekToFrameAndGet(0).prepareToDraw();
    }
}
