/*
 * Implements StatusConverter by passing each Status to ApiExceptionFactory.fromStatus and
 * returning the exception it gives back.
 */
package app.signin;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import client.ApiExceptionFactory;

public class StatusExceptionAdapter implements StatusConverter {
    @NonNull
    @Override
    public final Exception toException(@NonNull Status status) {
        return ApiExceptionFactory.fromStatus(status);
    }

}
