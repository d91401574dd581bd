/*
 * Connection client for the cast service interface. It shares its base class with CastClientImpl
 * but passes 161 to the superclass. It wraps the service binder in a CastServiceProxy, advertises
 * CastFeatures.ALL_FEATURES and reports 12451000 from OooOO0O. Its bind action string matches
 * CastClientImpl's, while its interface descriptor differs.
 */
package app.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientSettings;
import cast.CastFeatures;

import com.google.android.gms.common.Feature;

public final class CastServiceClient extends com.google.android.gms.common.internal.OooO0OO_2 {
    public CastServiceClient(Context context, Looper looper, ClientSettings clientSettings,
            com.google.android.gms.common.api.OooO0o_2.OooO00o_2 connectionCallbacks,
            com.google.android.gms.common.api.OooO0o_2.OooO0O0_2 connectionFailedListener) {
        super(context, looper, 161, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final IInterface OooOOOo(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
        return queryLocalInterface instanceof CastServiceProxy ? (CastServiceProxy) queryLocalInterface : new CastServiceProxy(iBinder);
    }

    @Override
    public final Feature[] OooOOoo() {
        return CastFeatures.ALL_FEATURES;
    }

    @Override
    public final int OooOO0O() {
        return 12451000;
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    protected final String OooOooO() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final boolean Oooo() {
        return true;
    }
}
