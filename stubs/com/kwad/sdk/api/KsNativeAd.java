/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.kwad.sdk.api;

public interface KsNativeAd {
    String getAdDescription();

    String getAppName();

    int getECPM();
}
