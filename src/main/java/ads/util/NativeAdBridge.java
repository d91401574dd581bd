/*
 * Wraps a loaded Kuaishou native ad for the mediation. It supplies the ad's eCPM for client
 * bidding, but no ready-made view.
 */
package ads.util;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsNativeAd;

import java.util.function.Function;

/**
 * One loaded Kuaishou native ad as the mediation sees it (see KsAdBridge).
 */
public class NativeAdBridge extends KsAdBridge<KsNativeAd> {

    public NativeAdBridge(Context context, KsNativeAd ad, MediationAdSlotValueSet slot,
                         Function<SparseArray<Object>, Object> gmBridge, KsNativeLoader loader,
                         boolean useDynamicAdapter) {
        super(context, ad, slot, gmBridge, loader, useDynamicAdapter);
    }

    @Override
    int ecpm(KsNativeAd ad) {
        // Called from the base constructor; a negative value is stored as price 0 there.
        return ad.getECPM();
    }

    @Override
    Object view(KsNativeAd ad) {
        // Native ads give no view here, so function 40035 always answers null for this bridge.
        return null;
    }
}
