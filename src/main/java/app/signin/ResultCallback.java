/*
 * Receives a non-null result of type R.
 */
package app.signin;

import androidx.annotation.NonNull;

public interface ResultCallback<R> {

    void onResult(@NonNull R result);

}
