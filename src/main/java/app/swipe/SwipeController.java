/*
 * Moves the content view of the active swipe builder sideways as a swipe progresses and snaps it
 * back to 0 on reset. It acts only after setSwipeEnabled(true) has added this object as a listener
 * to the wrapped builder.
 */
package app.swipe;

import android.os.Build;
import android.view.View;

import com.galvivo.utils.swip.SwipeBackBuilder;
import com.galvivo.utils.swip.SwipeBackUtils;

public class SwipeController implements SwipeListener  {

    public SwipeBackBuilder swipeView;
    /**
     * Distance in pixels the content starts from, to the left of its resting position.
     */
    private int maxOffset = 500;

    public SwipeController(SwipeBackBuilder swipeBackBuilder) { this.swipeView = swipeBackBuilder; }

    public void setSwipeEnabled(boolean enabled) {
        if (enabled) {
            swipeView.addSwipeListener(this);
        } else {
            swipeView.removeSwipeListener(this);
        }
    }

    public void setMaxOffset(int offset) { this.maxOffset = offset; }

    @Override
    public void onSwipeProgress(float progress, int direction) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

            SwipeBackBuilder builder
                    = SwipeBackUtils.getActiveBuilder(this.swipeView);
            if (builder != null) {
                View view = builder.getContentView();

                // With maxOffset 500, progress 0.5 gives -250 + 40 = -210. The +40 shift reaches 0
                // once progress is at least 0.92, and min caps the offset at 0, so the view never
                // moves right.
                float offset = Math.min(-((float)maxOffset) * Math.max(1 - progress, 0) + 40, 0);
                view.setX(offset);

                // At progress 0 the formula would give -460, so the view is pinned to 0 instead.
                if (progress == 0) {
                    view.setX(0);
                }
            }
        }
    }

    @Override
    public void onSwipeReset() {
        SwipeBackBuilder builder
                = SwipeBackUtils.getActiveBuilder(this.swipeView);
        // Puts the active content view back at x = 0 when a swipe is cancelled.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && builder != null) {
            View view = builder.getContentView();
            view.setX(0);
        }
    }

    @Override
    public void onSwipeEnd() {
    }
}
