/*
 * Forwards each AdEventListener callback it overrides to a settable delegate, and drops the call
 * when no delegate is set. This lets a subclass such as FeedAdManager report events by calling its
 * own inherited methods. Two hook methods and showHint have empty bodies for subclasses to
 * override. createError wraps an error code and message into the inner SimpleCSJAdError.
 */
package ads.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cydelio.ads.enity.AdsResourceEnum;

import ads.callback.AdEventListener;

/**
 * AdEventListener 的转发listener，外部可以设置delegate的listener
 */
public class ForwardingAdListener implements AdEventListener {
    /**
     * Null until setDelegate is called; while it is null, every forwarded event is discarded.
     */
    protected AdEventListener delegate;

    @Override
    public void onAdEvent(String placementId, AdsResourceEnum adsResourceEnum) {
        if (delegate != null) {
            delegate.onAdEvent(placementId, adsResourceEnum);
        }
    }

    @Override
    public void onAdError(CSJAdError adError, String placementId, AdsResourceEnum adTypeEnum) {
        if (delegate != null) {
            delegate.onAdError(adError, placementId, adTypeEnum);
        }
    }

    @Override
    public void onAdLoaded(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum) {
        if (delegate != null) {
            delegate.onAdLoaded(mMediationManager, adTypeEnum);
        }
    }

    @Override
    public void onAdClosed(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onAdClosed(mMediationManager, adTypeEnum, isExpress);
        }
    }

    @Override
    public void onAdImpression(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onAdImpression(mMediationManager, adTypeEnum, isExpress);
        }
    }

    @Override
    public void onAdLoadError(CSJAdError adError, String placementId, AdsResourceEnum adsResourceEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onAdLoadError(adError, placementId, adsResourceEnum, isExpress);
        }
    }

    @Override
    public void onAdShown(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onAdShown(mMediationManager, adTypeEnum, isExpress);
        }
    }

    @Override
    public void onAdStateChanged(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onAdStateChanged(mMediationManager, adTypeEnum, isExpress);
        }
    }

    @Override
    public void onVideoBarClicked(MediationBaseManager mMediationManager, AdsResourceEnum adsResourceEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onVideoBarClicked(mMediationManager, adsResourceEnum, isExpress);
        }
    }

    @Override
    public void onVideoCompleted(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum, boolean isExpress) {
        if (delegate != null) {
            delegate.onVideoCompleted(mMediationManager, adTypeEnum, isExpress);
        }
    }

    /**
     * Has no body here; FeedAdManager sends render failures to it, so they stop here.
     */
    public void onAdFailedHook(CSJAdError adError, String placementId, AdsResourceEnum adTypeEnum, boolean isExpress) {

    }

    /**
     * Empty hook that a subclass may override.
     */
    public void onAdHook(MediationBaseManager mMediationManager, AdsResourceEnum adTypeEnum, boolean isExpress) {

    }

    /**
     * SimpleCSJAdError is an inner, non-static class and needs an enclosing instance, which this
     * instance method supplies.
     */
    protected CSJAdError createError(int errCode, String errMsg) {
        return new SimpleCSJAdError(errCode, errMsg);
    }

    /**
     * Does nothing in this class; a subclass can override it to show msg to the user.
     */
    protected void showHint(Activity activity, String msg) {
    }

    /**
     * Replaces any earlier delegate; passing null stops all forwarding.
     */
    public void setDelegate(AdEventListener delegate) {
        this.delegate = delegate;
    }


    /**
     * Minimal CSJAdError that returns the code and message it was built with. For example,
     * createError(-9000, msg) gives getCode() == -9000.
     */
    public class SimpleCSJAdError extends CSJAdError {
        int errorCode;
        String errorMessage;

        public SimpleCSJAdError(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public int getCode() {
            return errorCode;
        }

        @Override
        public String getMsg() {
            return errorMessage;
        }

        @Override
        public String toString() {
            return "SimpleCSJAdError{" +
                    "errorCode=" + errorCode +
                    ", errMsg='" + errorMessage + '\'' +
                    '}';
        }
    }
}
