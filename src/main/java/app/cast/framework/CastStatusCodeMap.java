/*
 * Holds a map that a library helper reads from the given Bundle under a fixed key pairing cast
 * status codes with reason codes.
 */
package app.cast.framework;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

public class CastStatusCodeMap {
    private final Map statusCodeMap;

    public CastStatusCodeMap(@NonNull Bundle bundle) {
        this.statusCodeMap = com.google.android.gms.internal.cast.OooOO0O_2.OooO00o(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }
}
