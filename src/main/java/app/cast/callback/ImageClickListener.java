/*
 * Sends each click to the controller's stopPlayback, first casting the clicked view to ImageView.
 */
package app.cast.callback;

import android.view.View;
import android.widget.ImageView;

final class ImageClickListener implements View.OnClickListener {
    final UIMediaController controller;
    @Override
    public final void onClick(View view) {
        // This listener must be attached only to an ImageView, since any other view makes this
        // cast throw ClassCastException.
        controller.stopPlayback((ImageView) view);
    }
    ImageClickListener(UIMediaController controller) {
        this.controller = controller;
    }
}
