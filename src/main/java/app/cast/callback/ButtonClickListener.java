/*
 * Sends each click to the controller's skipToNext, passing along the view that was clicked.
 */
package app.cast.callback;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final UIMediaController controller;
    @Override
    public final void onClick(View view) {
        controller.skipToNext(view);
    }
    ButtonClickListener(UIMediaController controller) {
        this.controller = controller;
    }
}
