/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    View getFeedView(Context context);

    int getECPM();
}
