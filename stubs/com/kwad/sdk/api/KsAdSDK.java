/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new PlaceholderLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        // A fixed string, not the loaded SDK's version.
        return "3.3.0";
    }
}
