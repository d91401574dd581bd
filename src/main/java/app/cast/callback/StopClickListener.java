/*
 * Sends each click to the controller's showTracksChooser, passing along the view that was clicked.
 */
package app.cast.callback;

import android.view.View;

final class StopClickListener implements View.OnClickListener {
    final UIMediaController controller;
    @Override
    public final void onClick(View view) {
        controller.showTracksChooser(view);
    }
    StopClickListener(UIMediaController controller) {
        this.controller = controller;
    }
}
