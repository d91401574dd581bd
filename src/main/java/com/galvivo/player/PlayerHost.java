/*
 * Gives access to the CoreVideoPlayer and receives view events with their last action and extras.
 */
package com.galvivo.player;

import android.view.View;

public interface PlayerHost {

    CoreVideoPlayer getVideoPlayer();

    void onViewEvent(View pointView, int lastAction, Object extras);
}
