/*
 * Cast.CastListener that fans each Cast event out to the listeners registered on a CastSession.
 * Every callback loops over a fresh HashSet copy of CastSession.getCallbacks. A listener that adds
 * or removes listeners during delivery therefore leaves the loop undisturbed, and equal entries
 * are delivered to only once.
 */
package app.cast.framework;

import androidx.annotation.Nullable;

import cast.Cast;

import com.google.android.gms.cast.ApplicationMetadata;

import java.util.HashSet;

final class ListenerBroadcaster extends Cast.CastListener {

    final CastSession controller;

    /**
     * The CastFrameworkConstants argument is ignored; only the session is kept.
     */
    ListenerBroadcaster(CastSession controller, CastFrameworkConstants castFrameworkConstants) {
        this.controller = controller;
    }

    @Override
    public final void onActiveInputStateChanged(int applicationStatus) {
        // Iterating a HashSet gives no defined delivery order among listeners.
        for (Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacks(this.controller))) {
            castListener.onActiveInputStateChanged(applicationStatus);
        }
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        // The reset and notifySessionEnded both run before any listener hears the disconnect, and
        // all of them see the same status code.
        CastSession.resetState(this.controller, statusCode);
        this.controller.notifySessionEnded(statusCode);
        for (Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacks(this.controller))) {
            castListener.onApplicationDisconnected(statusCode);
        }
    }

    @Override
    public final void onApplicationMetadataChanged(@Nullable ApplicationMetadata applicationMetadata) {
        for (Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacks(this.controller))) {
            castListener.onApplicationMetadataChanged(applicationMetadata);
        }
    }

    @Override
    public final void onApplicationStatusChanged() {
        for (Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacks(this.controller))) {
            castListener.onApplicationStatusChanged();
        }
    }

    @Override
    public final void onStandbyStateChanged(int volume) {
        for (Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacks(this.controller))) {
            castListener.onStandbyStateChanged(volume);
        }
    }

    @Override
    public final void onVolumeChanged() {
        for (Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacks(this.controller))) {
            castListener.onVolumeChanged();
        }
    }
}
