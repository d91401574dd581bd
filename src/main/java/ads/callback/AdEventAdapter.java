/*
 * Gives every AdEventListener callback an empty body. A subclass overrides only the events it
 * needs, and every other event is ignored.
 */
package ads.callback;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cydelio.ads.enity.AdsResourceEnum;

public class AdEventAdapter implements AdEventListener {

    /**
     * Each override returns at once with no side effects, so an event with no override does
     * nothing.
     */
    @Override
    public void onAdEvent(String name, AdsResourceEnum adsTypeEnum) {

    }

    /**
     * Failures are dropped here too. To see them, a subclass must override onAdError and
     * onAdLoadError, which carry a CSJAdError and placement id rather than a mediation manager.
     */
    @Override
    public void onAdError(CSJAdError error, String placementId, AdsResourceEnum adsTypeEnum) {

    }

    @Override
    public void onAdLoaded(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum) {

    }

    @Override
    public void onAdClosed(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

    @Override
    public void onAdImpression(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

    @Override
    public void onAdLoadError(CSJAdError error, String placementId, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

    @Override
    public void onAdShown(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

    @Override
    public void onAdStateChanged(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

    @Override
    public void onVideoBarClicked(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

    @Override
    public void onVideoCompleted(MediationBaseManager baseManager, AdsResourceEnum adsTypeEnum, boolean isExpress) {

    }

}
