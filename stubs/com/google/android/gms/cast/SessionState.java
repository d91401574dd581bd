// Stand-in for the Cast SDK's SessionState (not served here): the media a session was playing.
package com.google.android.gms.cast;

public class SessionState {
    private final MediaInfo loadRequestData;

    public SessionState(MediaInfo loadRequestData) {
        this.loadRequestData = loadRequestData;
    }

    public MediaInfo getLoadRequestData() {
        return loadRequestData;
    }
}
