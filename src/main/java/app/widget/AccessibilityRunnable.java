/*
 * Holds a CastSeekBar so that an accessibility event of type 4 can be sent from it later, on
 * whatever thread runs this.
 */
package app.widget;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class AccessibilityRunnable implements Runnable {
    public final CastSeekBar seekBar;

    public AccessibilityRunnable(CastSeekBar castSeekBar) {
        this.seekBar = castSeekBar;
    }

    @Override
    public final void run() {
        this.seekBar.sendAccessibilityEvent(4);
    }
}
