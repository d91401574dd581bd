/*
 * Builds a CastConnectionlessClient from the Cast.CastOptions options object, passing its device,
 * flags, extras and sessionId instead of the listener that CastClientBuilder passes.
 */
package cast;

import android.content.Context;
import android.os.Looper;

import app.cast.CastConnectionlessClient;
import client.ClientSettings;
import app.provider.Preconditions;
import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.OooO0o_2;

final class CastSessionClientBuilder extends OooO00o_2.OooO00o_3 {
    CastSessionClientBuilder() {
    }

    @Override
    public final OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings settings, Object obj, OooO0o_2.OooO00o_2 callbacks, OooO0o_2.OooO0O0_2 failedListener) {
        Cast.CastOptions castOptions = (Cast.CastOptions) obj;
        // A null options object passes the cast above and stops here with this message; an object
        // of another type fails earlier at the cast.
        Preconditions.checkNotNull(castOptions, "Setting the API options is required.");
        return new CastConnectionlessClient(context, looper, settings, castOptions.castDevice, castOptions.flags, castOptions.extras, castOptions.sessionId, callbacks, failedListener);
    }
}
