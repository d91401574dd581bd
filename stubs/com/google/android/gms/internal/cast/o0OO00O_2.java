// Stand-in for the Cast SDK's media-router session holder (an R8-named class no served AAR holds):
// keeps the media session that the cast session shares with the media router.
package com.google.android.gms.internal.cast;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

public class o0OO00O_2 {
    @Nullable private MediaSessionCompat mediaSession;

    public void o00000oO(@Nullable MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /** Whether the cast session always follows the media router's selected route; off here. */
    public boolean o00000oo() {
        return false;
    }
}
