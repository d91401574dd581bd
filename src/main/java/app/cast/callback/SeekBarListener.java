/*
 * Relays the three CastSeekBar callbacks (progress change, tracking start and tracking stop) to
 * the matching onSeekBar methods of one controller. The bar and the other arguments are passed on
 * unchanged.
 */
package app.cast.callback;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

final class SeekBarListener extends app.widget.SeekBarListener {
    final UIMediaController controller;

    @Override
    public final void onProgressChanged(CastSeekBar cast, int i, boolean bl) {
        controller.onSeekBarProgressChanged(cast, i, bl);
    }

    @Override
    public final void onTrackingStarted(CastSeekBar cast) {
        controller.onSeekBarStartTouch(cast);
    }
    @Override
    public final void onTrackingStopped(CastSeekBar cast) {
        controller.onSeekBarStopTouch(cast);
    }

    /**
     * The controller is fixed here, so every callback from this listener reaches that same
     * instance.
     */
    SeekBarListener(UIMediaController controller) {
        this.controller = controller;
    }
}
