// Stand-in for the Cast SDK's CastSeekBar (not served here): the seek bar view of the cast controls, as
// a plain view holding its progress and maximum; OooO0oo is the listener that hears the user's drags.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CastSeekBar extends View {
    /** The seek bar's change listener. */
    public app.widget.SeekBarListener OooO0oo;
    private int progress;
    private int max = 1;

    public CastSeekBar(Context context) {
        super(context);
    }

    public CastSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return max;
    }

    /** Shows the given position of the given duration (both in ms). */
    public void setProgress(int progress, int max) {
        this.max = Math.max(max, 1);
        this.progress = Math.min(Math.max(progress, 0), this.max);
        // This view draws no bar, so the redraw shows nothing of the progress, unlike the Cast
        // SDK's CastSeekBar, which paints it.
        invalidate();
    }
}
