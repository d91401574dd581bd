/*
 * Sends each click to the controller's launchExpandedController, passing along the view that was
 * clicked.
 */
package app.cast.callback;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final UIMediaController controller;
    @Override
    public final void onClick(View view) {controller.launchExpandedController(view);
    }
    PlayClickListener(UIMediaController controller) {
        this.controller = controller;
    }
}
