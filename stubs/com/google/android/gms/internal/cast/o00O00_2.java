// Stand-in for the Cast SDK's network monitor for API 23+ (an R8-named class no served AAR holds):
// zza starts listening to the default network; OooO0O0 tells whether one with internet is up.
package com.google.android.gms.internal.cast;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.concurrent.Executor;

@TargetApi(23)
public final class o00O00_2 implements o0O0ooO {
    private final ConnectivityManager connectivityManager;
    private final Executor executor;
    private volatile boolean connected;

    public o00O00_2(Context context, Executor executor) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.executor = executor;
    }

    @Override
    public boolean OooO0O0() {
        return connected;
    }

    @Override
    public void zza() {
        if (connectivityManager == null) {
            return;
        }
        executor.execute(() -> {
            Network active = connectivityManager.getActiveNetwork();
            NetworkCapabilities caps = active == null ? null : connectivityManager.getNetworkCapabilities(active);
            connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            try {
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        connected = true;
                    }

                    @Override
                    public void onLost(Network network) {
                        connected = false;
                    }
                });
            } catch (RuntimeException e) {
                // no permission to watch the network: keep the first answer
            }
        });
    }
}
