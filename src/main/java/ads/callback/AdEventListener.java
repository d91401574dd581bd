/*
 * Declares the callbacks an ad source uses to report its lifecycle. Each callback is tagged with
 * the AdsResourceEnum of the source, and most also pass the MediationBaseManager of the ad
 * involved.
 */
package ads.callback;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cydelio.ads.enity.AdsResourceEnum;

public interface AdEventListener {

    void onAdEvent(String name, AdsResourceEnum adsTypeEnum);

    /**
     * Failures pass the error and placement id instead of a manager, since a failed load yields no
     * ad to take one from.
     */
    void onAdError(CSJAdError error, String placementId, AdsResourceEnum adsTypeEnum);

    void onAdLoaded(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum);

    void onAdClosed(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress);

    void onAdImpression(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress);

    void onAdLoadError(CSJAdError error, String placementId, AdsResourceEnum adsTypeEnum, boolean isExpress);

    void onAdShown(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress);

    void onAdStateChanged(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress);

    void onVideoBarClicked(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress);

    void onVideoCompleted(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress);

}
