/*
 * Loads a splash ad through TTAdSdk into a container the caller supplies, and shows it as soon as
 * it renders. Events go to an optional AdMessageCallback and to the inherited ForwardingAdListener
 * hooks. loadAndShowAd stores the container; loadAndShowAdInner checks the id and posts the load
 * to the container so its size is read after layout; doLoadSplashAd rebuilds the listeners and
 * starts the load. The render listener stores the ad and puts its view in the container, and
 * closing the ad calls release. Timeout and mediation request info are set beforehand and read at
 * load time.
 */
package ads.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.cydelio.ads.enity.AdsResourceEnum;

import ads.util2.AdInfoEncryptor;
import ads.util2.ViewUtils;
import ads.callback.AdMessageCallback;

import static ads.util2.AdsLogger.logDebug;
import static ads.util2.AdsLogger.logError;
import static ads.util2.AdsLogger.logInfo;

public class SplashAdManager extends ForwardingAdListener {
    private static SplashAdManager sSingleObject = null;

    private SplashAdManager() {

    }

    /**
     * Creates the instance on the first call while holding a lock on the class, so every caller
     * shares one set of fields.
     */
    public static SplashAdManager getInstance() {
        synchronized (SplashAdManager.class) {
            if (sSingleObject == null) {
                sSingleObject = new SplashAdManager();
            }
        }
        return sSingleObject;
    }

    private CSJSplashAd splashAd;
    private TTAdNative.CSJSplashAdListener splashLoadListener;
    private CSJSplashAd.SplashAdListener splashAdListener;
    /**
     * Null until setRequestInfo is called; while it is null, the slot is built without mediation
     * splash request info.
     */
    private MediationSplashRequestInfo mediationSplashRequestInfo;
    /**
     * Set by loadAndShowAd and required by loadAndShowAdInner. Because release clears it, every
     * load must pass the container again.
     */
    private ViewGroup parentContainer;
    /**
     * Timeout passed to loadSplashAd. It stays 5000 until setTimeout changes it, and release does
     * not reset it.
     */
    private int splashAdTimeout = 5000;

    private void doLoadSplashAd(Context context,
                                int width,
                                int height,
                                String placementId,
                                AdsResourceEnum adsTypeEnum,
                                AdMessageCallback callback) {
        logDebug("doLoadSplashAd");
        MediationAdSlot.Builder mediationAdSlotBuild = new MediationAdSlot.Builder();
        if (mediationSplashRequestInfo != null) {
            mediationAdSlotBuild.setMediationSplashRequestInfo(mediationSplashRequestInfo);
        }
        // Splash preload is turned on for every request, whether or not request info is present.
        mediationAdSlotBuild.setSplashPreLoad(true);
        MediationAdSlot mediaExtraInfo = mediationAdSlotBuild.build();

        // The accepted image size is the container's measured width and height in pixels, as read
        // by loadWithContainerSize.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId) // 广告位id
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(mediaExtraInfo)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The listeners must be rebuilt before the next line reads splashLoadListener; otherwise
        // the SDK would get the previous call's listener, or null on the first load.
        createListeners(placementId, adsTypeEnum, callback);
        // Only render success stores and shows the ad. Load success by itself reports onAdEvent
        // but puts nothing on screen.
        adNative.loadSplashAd(adSlot, splashLoadListener, splashAdTimeout); //开屏广告需要再次调用showAd接口
    }

    private void createListeners(String placementId,
                                 AdsResourceEnum adsTypeEnum,
                                 AdMessageCallback callback) {
        splashLoadListener = new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                logInfo("SplashAd onSplashRenderSuccess");
                if (callback != null) {
                    callback.onMessage("onSplashRenderSuccess", "");
                }
                // The parameter shadows the field, so the outer field is named explicitly. It is
                // set before showSplashAd reads it.
                SplashAdManager.this.splashAd = splashAd;
                showSplashAd(placementId, callback);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                logInfo("SplashAd onSplashRenderFail errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                if (callback != null) {
                    callback.onMessage("onError", csjAdError.getMsg());
                }
                // Render and load failures both pass the SDK's own error object to onAdError, and
                // neither calls release.
                onAdError(csjAdError, placementId, adsTypeEnum);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                logInfo("SplashAd onSplashLoadSuccess");
                if (callback != null) {
                    callback.onMessage("SplashAd onSplashLoadSuccess", "");
                }
                onAdEvent(placementId, adsTypeEnum);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                logInfo("SplashAd onSplashLoadFail errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                if (callback != null) {
                    callback.onMessage("SplashAd onSplashLoadFail", csjAdError.getMsg());
                }
                onAdError(csjAdError, placementId, adsTypeEnum);
            }
        };
        splashAdListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                logInfo("SplashAd onSplashAdShow");
                if (callback != null) {
                    callback.onMessage("onSplashAdShow", "");
                }
                MediationSplashManager manager = null;
                // Uses the stored field rather than the csjSplashAd argument, so after release the
                // manager passed on is null.
                if (splashAd != null) {
                    manager = splashAd.getMediationManager();
                }
                onAdShown(manager, adsTypeEnum, false);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                // Unlike show, a click sends no callback message.
                logInfo("SplashAd onSplashAdClick");
                MediationSplashManager manager = null;
                if (splashAd != null) {
                    manager = splashAd.getMediationManager();
                }
                onVideoBarClicked(manager, adsTypeEnum, false);
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                logInfo("SplashAd onSplashAdClose");
                MediationSplashManager manager = null;
                if (splashAd != null) {
                    manager = splashAd.getMediationManager();
                }
                onAdClosed(manager, adsTypeEnum, false);
                // Runs after onAdClosed so that the hook still receives the manager. Afterwards
                // the container and listeners are gone, and a new loadAndShowAd is needed.
                release();
            }

        };
    }

    /**
     * Reads the container's current size and passes even a zero width or height through unchanged.
     * Does nothing if release cleared the container before this posted task ran.
     */
    private void loadWithContainerSize(Context context,
                                       String placementId,
                                       AdsResourceEnum adsTypeEnum,
                                       AdMessageCallback callback) {
        if (parentContainer != null) {
            int containerWidth = parentContainer.getWidth();
            int containerHeight = parentContainer.getHeight();
            logError("parentContainer width:" + containerWidth);
            logError("parentContainer height:" + containerHeight);
            doLoadSplashAd(context,
                    containerWidth,
                    containerHeight,
                    placementId,
                    adsTypeEnum,
                    callback);
        }
    }

    /**
     * Checks the type, then the id (an empty id or "0" shows a toast), then the container, in that
     * order. The load is deferred with post so that the container has been laid out and reports
     * its real size.
     */
    private void loadAndShowAdInner(Context context,
                                    String placementId,
                                    AdsResourceEnum adsTypeEnum,
                                    AdMessageCallback callback) {
        if (adsTypeEnum == null) {
            logError("loadAnsShowAdInner, but adsTypeEnum is null");
            return;
        }
        // 如果placementId为空，直接返回，检查广告位开关有没有打开
        if (TextUtils.isEmpty(placementId) || "0".equals(placementId)) {
            logError("loadAnsShowAdInner, but adsTypeEnum is null");
            Toast.makeText(context, "placementId 为空，当前广告位没有开启", Toast.LENGTH_SHORT).show();
            return;
        }

        if (parentContainer == null) {
            logError("parentContainer is null");
            return;
        }

        logDebug("loadAnsShowAdInner SplashAd Id:" + placementId);

        parentContainer.post(() -> loadWithContainerSize(context, placementId, adsTypeEnum, callback));
    }

    /**
     * The placementId and callback parameters are unused. The ad listener is attached before the
     * view goes in, and the container is emptied first so the splash view is its only child.
     * Without a container, the listener is set but nothing is displayed.
     */
    private void showSplashAd(String placementId, AdMessageCallback callback) {
        logDebug("showSplashAd");
        if (splashAd == null) {
            logInfo("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        splashAd.setSplashAdListener(splashAdListener);
        if (parentContainer != null) {
            View splashView = splashAd.getSplashView();
            ViewUtils.prepareView(splashView);
            parentContainer.removeAllViews();
            parentContainer.addView(splashView);
        }
    }

    /**
     * 加载广告后，立即展示广告
     *
     * @param placementId
     */
    public void loadAndShowAd(Context context, ViewGroup splashContainer, String placementId) {
        logDebug("loadAndShowAd SplashAd");
        parentContainer = splashContainer;
        // The container must be stored before this call, because loadAndShowAdInner returns early
        // when it is null.
        loadAndShowAdInner(context,
                AdInfoEncryptor.encryptAdInfo(placementId),
                AdsResourceEnum.CSJ_SPLASH,
                null);
    }

    /**
     * 释放开屏广告、监听器和容器
     */
    public void release() {
        // The mediation manager is destroyed only when present. The timeout and request info are
        // kept for the next load.
        if (splashAd != null) {
            if (splashAd.getMediationManager() != null) {
                splashAd.getMediationManager().destroy();
            }
            splashAd = null;
        }
        if (splashLoadListener != null) {
            splashLoadListener = null;
        }
        if (splashAdListener != null) {
            splashAdListener = null;
        }
        // Also clears the inherited delegate, so it is gone for any later load until something
        // sets it again.
        if (delegate != null) {
            delegate = null;
        }
        if (parentContainer != null) {
            parentContainer = null;
        }
    }

    public void setTimeout(int timeout) {
        splashAdTimeout = timeout;
    }

    public void setRequestInfo(String appId, String mediationAdId) {
        // Built with the fixed network name "pangle", the given mediation ad id and app id, and an
        // empty last argument. It is used on every later load until it is replaced.
        mediationSplashRequestInfo = new MediationSplashRequestInfo("pangle", mediationAdId, appId, "") {
        };
    }
}
