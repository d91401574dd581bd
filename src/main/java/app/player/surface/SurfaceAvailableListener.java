package app.player.surface;

import android.view.Surface;

/**
 * video surface相关监听
 */
public interface SurfaceAvailableListener {

    /**
     * surface 可用
     */
    void onSurfaceAvailable(Surface sf);

}
