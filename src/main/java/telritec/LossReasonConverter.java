/*
 * Static helpers for the GDT reward adapter: convert maps the mediation's loss reason enum to a
 * GDT code, isServerBiddingEnabled decides the bidding mode, and checkExtras only logs.
 */
package telritec;

import com.bytedance.msdk.adapter.gdt.GdtRewardLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.Map;

/**
 * Turns the mediation's bidding outcome into what the GDT ads take: the loss reason code of a lost
 * bid, and whether an ad slot runs the server-bidding way.
 */
public final class LossReasonConverter {
    /** GDT loss reasons: a lower price, no ad returned, not in the competition, anything else. */
    static final int LOSS_REASON_LOW_PRICE = 1;
    static final int LOSS_REASON_NO_AD = 2;
    static final int LOSS_REASON_NOT_COMPETITION = 3;
    static final int LOSS_REASON_OTHER = 10001;

    private LossReasonConverter() {
    }

    public static int convert(MediationConstant.BiddingLossReason reason) {
        // A missing reason reports the catch-all code.
        if (reason == null) {
            return LOSS_REASON_OTHER;
        }
        switch (reason) {
            case LOW_PRICE:
                return LOSS_REASON_LOW_PRICE;
            case NO_AD:
                return LOSS_REASON_NO_AD;
            // A timed-out bid is reported as not being in the competition; every other reason
            // falls to the catch-all code.
            case TIME_OUT:
                return LOSS_REASON_NOT_COMPETITION;
            default:
                return LOSS_REASON_OTHER;
        }
    }

    public static boolean isServerBiddingEnabled(GdtRewardLoader loader, MediationAdSlotValueSet slotValueSet) {
        // The slot settings only need to be present; the loader's own flag decides the answer.
        return loader != null && slotValueSet != null && loader.isServerBidding();
    }

    /** Logs the extras a load goes with (the "gdt" entry becomes the ad's custom data). */
    public static void checkExtras(Map<String, Object> extras) {
        // Null or empty extras log nothing.
        if (extras != null && !extras.isEmpty()) {
            MediationApiLog.i("TelriTec", "load extras " + extras);
        }
    }
}
