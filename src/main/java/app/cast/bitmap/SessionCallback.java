/*
 * Turns media session commands into broadcasts of cast framework actions. Each broadcast is aimed
 * at the owner's media button receiver and sent from the owner's context.
 */
package app.cast.bitmap;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Media session commands from the lock screen and media buttons: each becomes the matching cast
 * framework action, sent to the media button receiver of the owner.
 */
final class SessionCallback extends MediaSessionCompat.Callback {
    final CastMediaSessionManager owner;

    SessionCallback(CastMediaSessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPlay() {
        // Play and pause both send the toggle action, so the receiver decides from the current
        // state.
        send("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
    }

    @Override
    public void onPause() {
        send("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
    }

    @Override
    public void onSkipToNext() {
        send("com.google.android.gms.cast.framework.action.SKIP_NEXT");
    }

    @Override
    public void onSkipToPrevious() {
        send("com.google.android.gms.cast.framework.action.SKIP_PREV");
    }

    @Override
    public void onCustomAction(String action, android.os.Bundle extras) {
        // Custom actions are passed on as intent actions, unchanged; the extras are not forwarded.
        send(action);
    }

    private void send(String action) {
        ComponentName receiver = CastMediaSessionManager.getMediaButtonReceiver(owner);
        // Without a media button receiver the command is dropped silently.
        if (receiver != null) {
            CastMediaSessionManager.getContext(owner).sendBroadcast(new Intent(action).setComponent(receiver));
        }
    }
}
