/*
 * Sends each click to the controller's seekBackward along with a position that is fixed when the
 * listener is created.
 */
package app.cast.callback;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
    final UIMediaController controller;
    /**
     * Set once in the constructor and passed unchanged on every click.
     */
    final long position;
    @Override
    public final void onClick(View view) {
        controller.seekBackward(view, position);
    }
    PositionClickListener(UIMediaController controller, long position) {
        this.controller = controller;
        this.position = position;
    }
}
