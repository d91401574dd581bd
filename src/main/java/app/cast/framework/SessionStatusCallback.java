/*
 * Adapter with empty default bodies, so subclasses override only the status, session-state and
 * error callbacks they need.
 */
package app.cast.framework;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.SessionState;

public abstract class SessionStatusCallback {

    public void onStatusUpdate(int type, int i) {}

    public void onSessionStateChanged(int sessionState, @NonNull SessionState state) {}

    public void onStatusError(int statusCode) {}
}
