/*
 * Holds a single SessionManager given at construction, kept final.
 */
package app.cast.framework;

import androidx.annotation.NonNull;

public class SessionHolder {

    private final SessionManager callbackAdapter;

    public SessionHolder(@NonNull SessionManager callbackAdapter) {
        this.callbackAdapter = callbackAdapter;
    }
}
