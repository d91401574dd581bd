package app.widget;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public class SeekBarListener {
    /**
     * Every callback throws a NullPointerException unless overridden.
     */
    public void onProgressChanged(CastSeekBar castSeekBar, int i, boolean z) {
        throw null;
    }

    public void onTrackingStarted(CastSeekBar castSeekBar) {
        throw null;
    }

    public void onTrackingStopped(CastSeekBar castSeekBar) {
        throw null;
    }
}
