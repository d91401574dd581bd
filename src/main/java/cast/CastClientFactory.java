/*
 * Factory that the API descriptor calls to create its client. OooO00o casts the options object and
 * constructs an o00O00o0_2 from the context, looper, client settings and both callback arguments.
 */
package cast;

import android.content.Context;
import android.os.Looper;

import client.ClientSettings;

import com.google.android.gms.common.api.OooO00o_2;
import com.google.android.gms.common.api.OooO0o_2;
import com.google.android.gms.internal.cast.o00O00o0_2;

final class CastClientFactory extends OooO00o_2.OooO00o_3 {
    CastClientFactory() {
    }

    @Override // com.google.android.gms.common.api.OooO00o_2.OooO00o_3
    public final OooO00o_2.OooOO0_2 OooO00o(Context context, Looper looper, ClientSettings clientSettings, Object obj, OooO0o_2.OooO00o_2 oooO00o_2, OooO0o_2.OooO0O0_2 oooO0O0_2) {
        OooO00o_2.OooO0o_2.OooO0OO_2 castOptions = (OooO00o_2.OooO0o_2.OooO0OO_2) obj;
        return new o00O00o0_2(context, looper, clientSettings, oooO00o_2, oooO0O0_2);
    }
}
