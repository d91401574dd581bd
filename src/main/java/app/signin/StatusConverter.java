/*
 * Maps a Status to an Exception that callers can throw or pass on.
 */
package app.signin;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public interface StatusConverter {

    @NonNull
    Exception toException(@NonNull Status status);

}
