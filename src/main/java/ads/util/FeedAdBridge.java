/*
 * Wraps a loaded Kuaishou feed ad for the mediation. It supplies the ad's eCPM for client bidding
 * and the SDK's feed view for the view function.
 */
package ads.util;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsFeedAd;

import java.util.function.Function;

/**
 * One loaded Kuaishou feed ad as the mediation sees it (see KsAdBridge).
 */
public class FeedAdBridge extends KsAdBridge<KsFeedAd> {

    public FeedAdBridge(Context context, KsFeedAd ad, MediationAdSlotValueSet slot,
                         Function<SparseArray<Object>, Object> gmBridge, KsNativeLoader loader,
                         boolean useDynamicAdapter) {
        super(context, ad, slot, gmBridge, loader, useDynamicAdapter);
    }

    @Override
    int ecpm(KsFeedAd ad) {
        // Called from the base constructor during construction; a negative value is stored as
        // price 0 there.
        return ad.getECPM();
    }

    @Override
    Object view(KsFeedAd ad) {
        // Built from the bridge's context on every view request, and only while the ad has not
        // been destroyed.
        return ad.getFeedView(context);
    }
}
