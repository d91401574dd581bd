/*
 * Receives the ConnectionResult that describes why a connection attempt failed.
 */
package app.signin;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {

    void onConnectionFailed(@NonNull ConnectionResult connectionResult);

}
