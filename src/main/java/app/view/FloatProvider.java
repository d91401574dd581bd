package app.view;

import android.net.Uri;
import android.view.View;

/**
 * Provides information required to show a floating player.
 */
public interface FloatProvider {

    /**
     * @return the Uri of the video currently being played if any
     */
    Uri getFloatPlayUri();

    /**
     * @return the view used as anchor container for the floating player
     */
    View getFloatAnchorView();

}
