/*
 * Sends each click to the controller's skipToPrevious, passing along the view that was clicked.
 */
package app.cast.callback;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final UIMediaController controller;
    @Override
    public final void onClick(View view) {
        controller.skipToPrevious(view);
    }
    ToggleClickListener(UIMediaController controller) {
        this.controller = controller;
    }
}
