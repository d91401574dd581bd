/*
 * Builds a CastClientImpl from the Cast.CastOptions passed as the options object, copying its
 * device, flags, listener and extras along with the settings and both callback objects.
 */
package cast;

import android.content.Context;
import android.os.Looper;

import app.cast.CastClientImpl;
import client.ClientSettings;
import app.provider.Preconditions;
import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.OooO0o_2;

final class CastClientBuilder extends OooO00o_2.OooO00o_3 {
    CastClientBuilder() {
    }

    @Override
    public final OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings settings, Object obj, OooO0o_2.OooO00o_2 callbacks, OooO0o_2.OooO0O0_2 failedListener) {
        Cast.CastOptions castOptions = (Cast.CastOptions) obj;
        // A null options object passes the cast above and fails here with this message; an object
        // of another type fails earlier at the cast.
        Preconditions.checkNotNull(castOptions, "Setting the API options is required.");
        return new CastClientImpl(context, looper, settings, castOptions.castDevice, castOptions.flags, castOptions.listener, castOptions.extras, callbacks, failedListener);
    }
}
