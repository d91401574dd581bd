/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.comm.pi;

import android.app.Activity;

import com.qq.e.ads.banner2.ADListenerAdapter;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** Makes the delegates of the SDK's ad objects. */
public interface POFactory {
    UBVI getUnifiedBannerViewDelegate(UnifiedBannerView view, Activity activity, String appId, String posId,
                                      String key, ADListenerAdapter listener);
}
