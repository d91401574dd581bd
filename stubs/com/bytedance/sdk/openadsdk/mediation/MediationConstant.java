/* Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members
 * the app calls. Ads are a plain placeholder view made on this machine (see PlaceholderAds); nothing is fetched. */
package com.bytedance.sdk.openadsdk.mediation;

public interface MediationConstant {
    enum BiddingLossReason {
        LOW_PRICE(1), TIME_OUT(2), NO_AD(3), AD_DATA_ERROR(4), OTHER(5);

        private final int code;

        BiddingLossReason(int code) {
            this.code = code;
        }

        public int getLossReason() {
            return code;
        }
    }

    enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY, AD_IS_EXPIRED
    }
}
