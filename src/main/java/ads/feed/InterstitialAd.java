/*
 * Loads and shows full-screen interstitial video ads through TTAdSdk, keeping one cached ad per
 * instance. There are three lazily created singletons, and only the preload one starts a new load
 * each time its ad is shown. A load runs preloadAd, then loadAndShowInner, then loadFullScreenAd;
 * the load callback stores the ad, clears mAdShown and shows it if a show was requested meanwhile.
 * loadAndShowAd never loads: it shows the cached ad at once, or marks a pending show while a load
 * runs. SDK callbacks go to the inherited listener methods and, when one is given, to an
 * AdMessageCallback.
 */
package ads.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.cydelio.ads.enity.AdsResourceEnum;

import ads.callback.AdMessageCallback;
import ads.util2.AdInfoEncryptor;
import ads.util2.AdsLogger;

/**
 * 插屏广告
 */
public class InterstitialAd extends ForwardingAdListener {

    private static InterstitialAd sInstance;
    /**
     * Built with preloadOnShow true, so each show of its ad triggers the next load.
     */
    private static InterstitialAd sPreloadInstance;
    /**
     * A separate non-preloading instance with its own cached ad and flags.
     */
    private static InterstitialAd sSecondaryInstance;

    /**
     * The single cached ad, replaced by each load or cache callback and read by every interaction
     * callback.
     */
    private TTFullScreenVideoAd mFullScreenAd;
    private TTAdNative.FullScreenVideoAdListener mLoadListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mInteractionListener;

    /**
     * Set by loadFullScreenAd and cleared only in the load and cache callbacks. While it is true,
     * loadAndShowAd defers instead of showing.
     */
    private boolean mLoading;
    private boolean mPreloadOnShow;
    /**
     * Set when a show request arrives during a load, so the load callback shows the new ad. Every
     * loadAndShowInner call clears it first.
     */
    private boolean mPendingShow = false;
    /**
     * Set once the cached ad has been shown; cleared when a newly loaded ad arrives.
     */
    private boolean mAdShown = false;

    private InterstitialAd(boolean preloadOnShow) {
        mPreloadOnShow = preloadOnShow;
    }

    /**
     * The null check runs under the class lock, so concurrent first calls share one instance; the
     * other two getters follow the same pattern.
     */
    public static InterstitialAd getInstance() {
        synchronized (InterstitialAd.class) {
            if (sInstance == null) {
                sInstance = new InterstitialAd(false);
            }
        }
        return sInstance;
    }

    public static InterstitialAd getPreloadInstance() {
        synchronized (InterstitialAd.class) {
            if (sPreloadInstance == null) {
                sPreloadInstance = new InterstitialAd(true);
            }
        }
        return sPreloadInstance;
    }

    public static InterstitialAd getSecondaryInstance() {
        synchronized (InterstitialAd.class) {
            if (sSecondaryInstance == null) {
                sSecondaryInstance = new InterstitialAd(false);
            }
        }
        return sSecondaryInstance;
    }

    /**
     * Appends the instance's string form so log lines from the three singletons can be told apart.
     */
    private void logEvent(String name) {
        AdsLogger.logError(name + "  :" + this);
    }

    /**
     * Rebuilds both listeners around this load's activity, placement id, type and message
     * callback. Since this runs on every load, the next show attaches the newest interaction
     * listener.
     */
    private void createListeners(final Activity context, final String placementId, final AdsResourceEnum adsType,
                                 final AdMessageCallback messageCallback) {
        mLoadListener = new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                logEvent("IntersititialAd onError code = " + code + " msg = " + message);
                if (messageCallback != null) {
                    messageCallback.onMessage("IntersititialAd onInterstitialAdLoadError", "");
                }
                InterstitialAd.this.onAdError(createError(code, message), placementId, adsType);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                logEvent("IntersititialAd onFullScreenVideoLoaded");
                if (messageCallback != null) {
                    messageCallback.onMessage("IntersititialAd onFullScreenVideoAdLoad", "");
                }
                mFullScreenAd = ad;
                mAdShown = false;
                // A pending show happens only while the activity is alive; otherwise the ad stays
                // cached for a later loadAndShowAd.
                if (!context.isDestroyed() && !context.isFinishing()) {
                    if (mPendingShow) {
                        showFullScreenAd(context, placementId, messageCallback);
                    }
                }

                onAdEvent(placementId, adsType);
                // Cleared after any pending show; from here loadAndShowAd shows the cached ad
                // directly.
                mLoading = false;
            }

            @Override
            @Deprecated
            public void onFullScreenVideoCached() {
                logEvent("IntersititialAd onFullScreenVideoCached");
            }

            // Also replaces the ad and ends loading, but leaves mAdShown and mPendingShow as they
            // are and shows nothing.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                logEvent("IntersititialAd onFullScreenVideoCached");
                mFullScreenAd = ad;
                mLoading = false;
            }
        };

        mInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                logEvent("IntersititialAd onAdShow");
                if (messageCallback != null) {
                    messageCallback.onMessage("IntersititialAd onAdShow", "");
                }
                // The manager comes from whatever ad mFullScreenAd holds when the callback fires,
                // and it stays null when none is cached. For the preload instance it may already
                // be the reloaded ad.
                MediationFullScreenManager manager = null;
                if (mFullScreenAd != null) {
                    manager = mFullScreenAd.getMediationManager();
                }
                onAdShown(manager, adsType, false);
                onAdImpression(manager, adsType, false);
                // Only the preload instance reloads here. The reload passes no message callback,
                // so the next ad's listeners send no messages.
                if (!context.isDestroyed() && !context.isFinishing()) {
                    if (mPreloadOnShow) {
                        logEvent("preloadAd onAdShow Intersititial");
                        loadAndShowInner(context, placementId, AdsResourceEnum.CSJ_INTERSTITIAL, null, true);
                    }
                }
            }

            @Override
            public void onAdVideoBarClick() {
                logEvent("IntersititialAd onAdVideoBarClick");
                if (messageCallback != null) {
                    messageCallback.onMessage("onAdVideoBarClick", "");
                }
                MediationFullScreenManager manager = null;
                if (mFullScreenAd != null) {
                    manager = mFullScreenAd.getMediationManager();
                }
                onVideoBarClicked(manager, adsType, false);
            }

            @Override
            public void onAdClose() {
                logEvent("IntersititialAd onAdClose");
                if (messageCallback != null) {
                    messageCallback.onMessage("IntersititialAd onAdClose", "");
                }
                MediationFullScreenManager manager = null;
                if (mFullScreenAd != null) {
                    manager = mFullScreenAd.getMediationManager();
                }
                onAdClosed(manager, adsType, false);
            }

            @Override
            public void onVideoComplete() {
                logEvent("IntersititialAd onVideoComplete");
                if (messageCallback != null) {
                    messageCallback.onMessage("onVideoComplete", "");
                }
                MediationFullScreenManager manager = null;
                if (mFullScreenAd != null) {
                    manager = mFullScreenAd.getMediationManager();
                }
                onVideoCompleted(manager, adsType, false);
            }

            @Override
            public void onSkippedVideo() {
                logEvent("IntersititialAd onSkippedVideo");
                if (messageCallback != null) {
                    messageCallback.onMessage("onSkippedVideo", "");
                }
                MediationFullScreenManager manager = null;
                if (mFullScreenAd != null) {
                    manager = mFullScreenAd.getMediationManager();
                }
                // A skip is reported through the inherited onAdHook.
                onAdHook(manager, adsType, false);
            }
        };
    }

    private void loadAndShowInner(Activity context, String placementId, AdsResourceEnum adsTypeEnum,
                                  AdMessageCallback messageCallback, boolean preload) {
        // Every request first drops any pending show, so only the latest request can be pending.
        mPendingShow = false;
        if (adsTypeEnum == null) {
            logEvent("loadAnsShowAdInner, but adsTypeEnum is null");
            return;
        }
        // An empty or "0" id counts as a disabled slot: a hint is shown and nothing loads.
        if (TextUtils.isEmpty(placementId) || "0".equals(placementId)) {
            logEvent("loadAnsShowAdInner, but adsTypeEnum is null");
            showHint(context, "placementId 为空，当前广告位没有开启");
            return;
        }
        AdsLogger.logDebug("loadAnsShowAdInner IntersititialAd Id:" + placementId);
        // Example: after preloadAd, a loadAndShowAd made before the load callback finds mLoading
        // true and sets mPendingShow, and the callback then shows the ad. Made after the callback,
        // it shows the cached ad at once; with none cached, showFullScreenAd only logs.
        if (preload) {
            mPendingShow = false;
            loadFullScreenAd(context, placementId, adsTypeEnum, messageCallback);
        } else {
            if (!mLoading) {
                mPendingShow = false;
                showFullScreenAd(context, placementId, messageCallback);
            } else {
                mPendingShow = true;
            }
        }
    }

    /**
     * 加载下一个广告
     */
    private void loadFullScreenAd(Activity context, String placementId, AdsResourceEnum adsTypeEnum,
                                  AdMessageCallback messageCallback) {
        logEvent("doLoadInterstitialFullAd");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Listeners are rebuilt before the request so its callbacks see this call's activity and
        // message callback.
        createListeners(context, placementId, adsTypeEnum, messageCallback);
        ttAdNative.loadFullScreenVideoAd(adSlot, mLoadListener);
        mLoading = true;
    }

    /**
     * The cached ad is not cleared here, but an ad that was already shown is not shown again.
     */
    private void showFullScreenAd(Activity context, String placementId, AdMessageCallback messageCallback) {
        logEvent("showInterstitialFullAd");
        // mAdShown refuses a second show of the same ad: two loadAndShowAd calls after one load
        // show it once and log the second time.
        if (mFullScreenAd == null || mAdShown) {
            logEvent("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        if (mFullScreenAd.getMediationManager() == null) {
            logEvent("mTTFullScreenVideoAd getMediationManager() 为空");
            return;
        }
        mFullScreenAd.setFullScreenVideoAdInteractionListener(mInteractionListener);
        // Set before the SDK call, so the ad counts as used even if displaying it then fails.
        mAdShown = true;
        mFullScreenAd.showFullScreenVideoAd(context);
    }

    public void loadAndShowAd(Activity context, String placementId) {
        logEvent("loadAnsShowAd IntersititialAd");
        // The id passes through AdInfoEncryptor before use, and the empty or "0" check applies to
        // the result.
        placementId = AdInfoEncryptor.encryptAdInfo(placementId);
        loadAndShowInner(context, placementId, AdsResourceEnum.CSJ_INTERSTITIAL, null, false);
    }

    public void preloadAd(Activity context, String placementId) {
        logEvent("preloadAd IntersititialAd");
        placementId = AdInfoEncryptor.encryptAdInfo(placementId);
        loadAndShowInner(context, placementId, AdsResourceEnum.CSJ_INTERSTITIAL, null, true);
    }

    /**
     * Destroys the cached ad's mediation manager and drops the ad and both listeners. mLoading,
     * mPendingShow and mAdShown keep their values.
     */
    public void release() {
        if (mFullScreenAd != null) {
            if (mFullScreenAd.getMediationManager() != null) {
                mFullScreenAd.getMediationManager().destroy();
            }
            mFullScreenAd = null;
        }
        if (mLoadListener != null) {
            mLoadListener = null;
        }
        if (mInteractionListener != null) {
            mInteractionListener = null;
        }
        // delegate is an inherited field, nulled here along with this instance's own references.
        if (delegate != null) {
            delegate = null;
        }
    }
}
