/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.ads.banner2;

import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Hands the delegate's events on to the banner's listener and its optional reward/feedback listeners. */
public class ADListenerAdapter {
    private final UnifiedBannerADListener listener;
    private NegativeFeedbackListener negativeFeedbackListener;
    private ADRewardListener adRewardListener;

    public ADListenerAdapter(UnifiedBannerADListener listener) {
        this.listener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        this.negativeFeedbackListener = listener;
    }

    public void setAdRewardListener(ADRewardListener listener) {
        this.adRewardListener = listener;
    }

    void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
    }

    void onADReceive() {
        if (listener != null) {
            listener.onADReceive();
        }
    }

    void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    void onADClicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    void onADClosed() {
        if (listener != null) {
            listener.onADClosed();
        }
    }

    void onComplainSuccess() {
        if (negativeFeedbackListener != null) {
            negativeFeedbackListener.onComplainSuccess();
        }
    }

    void onReward(Map<String, Object> map) {
        if (adRewardListener != null) {
            adRewardListener.onReward(map);
        }
    }
}
