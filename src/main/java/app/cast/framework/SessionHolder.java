package app.cast.framework;

import androidx.annotation.NonNull;

public class SessionHolder {

    private final CallbackAdapter callbackAdapter;

    /**
     * Keeps the adapter it is given and nothing more.
     */
    public SessionHolder(@NonNull CallbackAdapter callbackAdapter) {
        this.callbackAdapter = callbackAdapter;
    }
}
