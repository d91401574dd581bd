// Stand-in for Play services' Api (not served here): a named API with its options type. The tree's
// R8-named copy (OooO00o_2) is this class with its client builder and key.
package com.google.android.gms.common.api;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Options an API is added with. */
    public interface ApiOptions {
    }

    /** A client of an API: its connection to the service and what it needs of Play services. */
    public interface Client {
        void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

        void disconnect();

        void disconnect(String reason);

        boolean isConnected();

        boolean isConnecting();

        String getEndpointPackageName();

        String getLastDisconnectMessage();

        Set<Scope> getScopesForConnectionlessNonSignIn();

        void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes);

        void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks);

        int getMinApkVersion();

        boolean requiresGooglePlayServices();

        boolean requiresSignIn();

        Feature[] getAvailableFeatures();
    }
}
