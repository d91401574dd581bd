/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.comm.pi;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;

/** The delegate behind a banner view. */
public interface UBVI {
    void setRefresh(int seconds);

    void fetchAd();

    void destroy();

    String getAdNetWorkName();

    void onWindowFocusChanged(boolean hasFocus);

    void setLoadAdParams(LoadAdParams params);

    void setServerSideVerificationOptions(ServerSideVerificationOptions options);
}
