/*
 * Callback that MaxVideoPlayerView fires from notifyPlayerFinish, which the parse view's retry tap
 * triggers.
 */
package com.galvivo.module.player.player;

public interface PlayerActionListener {
    void onFinish();
}
