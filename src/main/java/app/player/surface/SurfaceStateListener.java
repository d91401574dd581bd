/*
 * Callbacks for a Surface's lifecycle: available, resized, updated, and destroyed, which returns a
 * boolean.
 */
package app.player.surface;

import android.view.Surface;

public interface SurfaceStateListener {

    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    void onSurfaceUpdated(Surface surface);

    boolean onSurfaceDestroyed(Surface surface);
}
