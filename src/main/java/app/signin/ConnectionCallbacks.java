/*
 * Notified when a connection is established or suspended with a cause code.
 */
package app.signin;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ConnectionCallbacks {

    void onConnected(@Nullable Bundle bundle);

    void onConnectionSuspended(int cause);

}
