/*
 * A Scroller that always uses its own duration field, 1500 ms by default, whatever duration a
 * caller passes.
 */
package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SlowScroller extends Scroller {

    public int duration = 1500;

    public SlowScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration){
        this.duration=duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes the default-duration call through the overload below.
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is replaced by the field, so setDuration changes every
        // later scroll.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
