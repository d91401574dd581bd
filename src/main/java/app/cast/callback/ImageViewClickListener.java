/*
 * Sends each click to the controller's toggleMute, casting the clicked view to ImageView before
 * passing it on.
 */
package app.cast.callback;

import android.view.View;
import android.widget.ImageView;

final class ImageViewClickListener implements View.OnClickListener {
    final UIMediaController controller;
    @Override
    public final void onClick(View view) {
        // Attaching this listener to a view that is not an ImageView makes this cast throw
        // ClassCastException.
        controller.toggleMute((ImageView) view);
    }

    ImageViewClickListener(UIMediaController controller) {
        this.controller = controller;
    }
}
