/*
 * Connects loaded Kuaishou ads to the mediation's function-call protocol. Construction sets the
 * bidding price, then hands the bridge to the mediation through gmBridge. After that the mediation
 * drives it through applyFunction by numeric function id. The ad reference is the only lifecycle
 * state: destroying clears it, and the destroyed and ready answers are read from whether it is
 * null.
 */
package ads.util;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.function.Function;

/**
 * One loaded Kuaishou ad (of type A) as the mediation sees it. It binds itself to the ad's mediation
 * callback (function 8159, the bridge under key 8160); a client-bidding load takes the ad's eCPM as its
 * price. Function ids answered: 40035 the ad view, 8109 destroy, 8120 destroyed, 8121 ready status.
 */
abstract class KsAdBridge<A> extends MediationBaseAdBridge {
    protected final Context context;
    /**
     * Null means destroyed; a bridge built with a null ad counts as destroyed and not ready from
     * the start.
     */
    private A ad;
    private final boolean useDynamicAdapter;

    KsAdBridge(Context context, A ad, MediationAdSlotValueSet slot,
               Function<SparseArray<Object>, Object> gmBridge, KsNativeLoader loader,
               boolean useDynamicAdapter) {
        super(slot, gmBridge);
        this.context = context;
        this.ad = ad;
        this.useDynamicAdapter = useDynamicAdapter;
        // The price is set only for a client-bidding loader and a present ad, and negatives are
        // clamped; for example, an eCPM of -1 gives a price of 0.
        if (loader != null && loader.isClientBidding() && ad != null) {
            // ecpm runs inside this constructor, before any subclass fields are assigned, so
            // implementations may use only their argument.
            setCpm(Math.max(ecpm(ad), 0));
        }
        if (gmBridge != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(-99999987, 8159);
            args.put(-99999985, Void.class);
            args.put(8160, this);
            gmBridge.apply(args);
        }
    }

    abstract int ecpm(A ad);

    /** The view function 40035 answers for a loaded ad. */
    abstract Object view(A ad);

    @Override
    @SuppressWarnings("unchecked")
    public <T> T applyFunction(int functionId, SparseArray<Object> args, Class<T> returnClass) {
        if (functionId == 40035) {
            // After destroy this answers null instead of asking the subclass for a view.
            return ad == null ? null : (T) view(ad);
        } else if (functionId == 8109) {
            // Destroy returns null, like any unknown function id.
            onDestroy();
        } else if (functionId == 8120) {
            return (T) Boolean.valueOf(hasDestroyed());
        } else if (functionId == 8121) {
            return (T) isReadyStatus();
        }
        return null;
    }

    @Override
    public boolean hasDestroyed() {
        // True exactly when onDestroy has run or the ad was null to begin with.
        return ad == null;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyStatus() {
        return ad == null ? MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void onDestroy() {
        ad = null;
    }
}
