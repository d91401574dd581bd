/*
 * Loads one feed ad through the mediation SDK and places it in a caller's ViewGroup. loadAndShowAd
 * decrypts the placement id, loadAndShowInner checks it, and loadFeedAd builds the slot and starts
 * the request. The load callback stores the first ad in feedAd and calls showFeedAd. Template ads
 * are rendered by the SDK and attached in the render listener's onRenderSuccess, while
 * self-rendered ads are built by NativeAdRender and attached at once. Events go to the inherited
 * ForwardingAdListener methods, and the one shared instance keeps only the latest ad and
 * listeners, so each new load replaces what an earlier one stored.
 */
package ads.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.cydelio.ads.enity.AdsResourceEnum;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

import ads.callback.AdMessageCallback;
import adsrender.NativeAdRender;
import ads.util2.AdInfoEncryptor;
import ads.util2.AdsLogger;
import ads.util2.ViewUtils;

/**
 * GroMore信息流广告
 */

public class FeedAdManager extends ForwardingAdListener {

    /**
     * Saved by loadAndShowAd; the load path uses its own width and height parameters, not these
     * fields.
     */
    private int width;
    private int height;
    /**
     * Holds the first ad from the latest successful load. The render callbacks read this field
     * when they fire, so they see whichever ad was stored last.
     */
    private TTFeedAd feedAd;
    private boolean autoShowLater = false; // 是否需要自动展示
    /**
     * Set to true after a request is sent and back to false when onFeedAdLoad runs.
     */
    private boolean loading;
    private static FeedAdManager instance;

    /**
     * Rebuilt by each showFeedAd call and set on template ads before render().
     */
    private MediationExpressRenderListener renderListener;

    /**
     * Rebuilt for each load so its callbacks capture that call's container, placement id and
     * message callback.
     */
    private TTAdNative.FeedAdListener feedAdListener;
    private TTNativeAd.AdInteractionListener aDInteractionListener;

    /**
     * Creates the single instance lazily under the class lock, so two threads calling at once
     * cannot build two managers.
     */
    public static FeedAdManager getInstance() {
         synchronized (FeedAdManager.class){
             if (instance == null) {
                 instance = new FeedAdManager();
             }
         }
        return instance;
    }

    private FeedAdManager() {
    }


    /**
     * 构建信息流广告
     *
     * @param placementId 广告位id
     */
    private void loadFeedAd(final Activity activity, int width, int height, ViewGroup parentContainer, final String placementId, final AdsResourceEnum adsResourceEnum,
                            final AdMessageCallback messageCallback) {

        AdsLogger.logError("doLoadFeedAd");
        // Requests one ad at the given image size. The mediation extras are options under
        // network-specific keys, such as muted autoplay and minimum and maximum video durations of
        // 1000 and 2000.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setImageAcceptedSize(width, height)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder()
                                .setAutoPlayMuted(true) //true代表静音
                                .setAutoPlayPolicy(1)
                                .build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build())
                .build();

        // A new TTAdNative is created from the given activity for every load.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // The listener field must be built before the request, because it is passed as the load
        // callback.
        buildFeedAdListener(activity, parentContainer, placementId, adsResourceEnum, messageCallback);

        // 调用load广告
        mTTAdNative.loadFeedAd(adSlot, feedAdListener);
        loading = true;
    }


    /**
     * 构建信息流广告的回调接口
     */
    private void buildFeedAdListener(final Activity activity, final ViewGroup parentContainer, final String placementId, final AdsResourceEnum adsResourceEnum, final AdMessageCallback messageCallback) {
        feedAdListener = new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int i, String errMsg) {
                // Sends the SDK code and message to the optional message callback, then wraps them
                // as a SimpleCSJAdError for onAdError.
                AdsLogger.logInfo("FeedAd onError errCode: " + i + ", errMsg: " + errMsg);
                if (messageCallback != null) {
                    messageCallback.onMessage("onError", errMsg);
                }
                onAdError(createError(i, errMsg), placementId, adsResourceEnum);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                AdsLogger.logInfo("FeedAd onFeedAdLoad isAutoShowLater：" + autoShowLater);
                if (messageCallback != null) {
                    messageCallback.onMessage("onFeedAdLoad", "");
                }
                // Only the first ad is used because the slot asks for one. A null or empty list is
                // reported as error -9000.
                if ((ads != null) && ads.size() > 0) {
                    feedAd = ads.get(0);
                    // With no container, the ad is only stored in feedAd and no render starts.
                    if (parentContainer != null) {
                        showFeedAd(activity, parentContainer, placementId, adsResourceEnum, messageCallback);
                    }
                    // onAdEvent marks a successful load and is sent whether or not a container was
                    // given.
                    onAdEvent(placementId, adsResourceEnum);
                } else {
                    String errMsg = "FeedAd load success, but list is null";
                    AdsLogger.logError(errMsg);
                    onAdError(createError(-9000, errMsg), placementId, adsResourceEnum);
                }
                loading = false;
            }

        };
    }

    /**
     * 设置模板渲染回调
     *
     * @param parentContainer 添加广告view的容器，可为null
     * @param messageCallback 消息回调
     */
    private void buildRenderListener(final Activity activity, final ViewGroup parentContainer, final String placementId, final AdsResourceEnum adsResourceEnum, final AdMessageCallback messageCallback) {
        // Callbacks for template ads; showFeedAd sets them on feedAd before calling render().
        renderListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                AdsLogger.logInfo("FeedAd onRenderSuccess parentContainer：" + parentContainer);
                if (messageCallback != null) {
                    messageCallback.onMessage("onRenderSuccess", "");
                }
                //返回view的宽高 单位 dp
                if (feedAd != null && parentContainer != null) {
                    // The attached view comes from feedAd.getAdView(), not from the callback's
                    // view argument.
                    View expressFeedView = feedAd.getAdView();
                    AdsLogger.logInfo("FeedAd expressFeedView：" + expressFeedView);
                    // addView throws if the view still has a parent, so it is detached first.
                    // removeAllViews then drops any earlier ad, so the container holds only this
                    // one.
                    ViewUtils.removeFromParent(expressFeedView);
                    parentContainer.removeAllViews();
                    parentContainer.addView(expressFeedView);
                }
                MediationNativeManager mediationManager = null;
                if (feedAd != null) {
                    mediationManager = feedAd.getMediationManager();
                }
                // onAdLoaded is sent here, after rendering, even when no container was given; the
                // manager passed may be null.
                onAdLoaded(mediationManager, adsResourceEnum);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                AdsLogger.logInfo("FeedAd onRenderFail");
                if (messageCallback != null) {
                    messageCallback.onMessage("onRenderFail", "");
                }
                // A render failure goes to onAdFailedHook with code -9001 instead of onAdError.
                // The inherited hook has an empty body, so the delegate is not told.
                onAdFailedHook(createError(-9001, "onRenderFail"), placementId, adsResourceEnum, false);
            }

            @Override
            public void onAdClick() {
                AdsLogger.logInfo("FeedAd onAdClick");
                if (messageCallback != null) {
                    messageCallback.onMessage("onAdClick", "");
                }
                MediationNativeManager mediationManager = null;
                if (feedAd != null) {
                    mediationManager = feedAd.getMediationManager();
                }
                // Clicks are reported through onVideoBarClicked with isExpress false.
                onVideoBarClicked(mediationManager, adsResourceEnum, false);
            }

            @Override
            public void onAdShow() {
                AdsLogger.logInfo("FeedAd onAdShow");
                if (messageCallback != null) {
                    messageCallback.onMessage("onAdShow", "");
                }

                MediationNativeManager mediationManager = null;
                if (feedAd != null) {
                    mediationManager = feedAd.getMediationManager();
                }
                AdsLogger.logDebug("preloadFeedAd after onAdShow , placementId:" + placementId);
                onAdShown(mediationManager, adsResourceEnum, false);
            }
        };
    }

    /**
     * 展示在传入的ViewGroup中
     */
    private void loadAndShowInner(final Activity activity, int width, int height, final ViewGroup parentContainer, final String placementId,
                                  final AdsResourceEnum adsResourceEnum, final AdMessageCallback messageCallback, boolean autoShow) {
        // A null resource type ends the request with only a log line.
        if (adsResourceEnum == null) {
            AdsLogger.logError("loadAnsShowAdInner, but adsTypeEnum is null");
            return;
        }
        // An empty id or "0" marks the slot as off. The empty case includes the empty string that
        // AdInfoEncryptor returns when decryption throws. The inherited showHint is empty, so only
        // the log records the rejection.
        if (TextUtils.isEmpty(placementId) || "0".equals(placementId)) {
            AdsLogger.logError("loadAnsShowAdInner, but adsTypeEnum is null");
            showHint(activity, "placementId 为空，当前广告位没有开启");
            return;
        }
        loadFeedAd(activity, width, height, parentContainer, placementId, adsResourceEnum, messageCallback);
    }

    private void showFeedAd(Activity activity, ViewGroup parentContainer, String placementId, AdsResourceEnum adsResourceEnum, AdMessageCallback messageCallback) {
        AdsLogger.logError("showFeedAd");
        // Guards against a call made before a load has stored an ad.
        if (feedAd == null) {
            AdsLogger.logInfo("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        // The render listener is rebuilt here so it captures this call's container and callback
        // before render() can fire it.
        buildRenderListener(activity, parentContainer, placementId, adsResourceEnum, messageCallback);
        //根据广告返回的信息流类型进行渲染
        MediationNativeManager manager = feedAd.getMediationManager();
        // A null mediation manager means neither branch runs and nothing is shown.
        if (manager != null) {
            // Template ads attach their view later in onRenderSuccess, so this branch returns
            // right after starting the render.
            if (manager.isExpress()) {
                //模板渲染的广告，调用render()方法
                feedAd.setExpressRenderListener(renderListener);
                feedAd.render();
                return;
            }
            //自渲染逻辑，使用SDK Render
            View view = NativeAdRender.renderAdView(feedAd, activity, null, aDInteractionListener);
            if (view == null || parentContainer == null) {
                return;
            }

            //把返回渲染的view添加到广告容器里
            ViewUtils.removeFromParent(view);
            parentContainer.removeAllViews();
            parentContainer.addView(view);
        }
    }


    /**
     * 加载并展示信息流广告
     *
     * @param placementId 加密的广告位id
     */
    public void loadAndShowAd(final Activity activity, final ViewGroup parentContainer, int width, int height, final String placementId) {
        this.width = width;
        this.height = height;
        AdsLogger.logDebug("loadAnsShowAd   placementId:" + placementId);
        // The caller passes encrypted text. AdInfoEncryptor turns it into the real id, or into an
        // empty string on failure, which loadAndShowInner then rejects.
        String adPlacementId = AdInfoEncryptor.encryptAdInfo(placementId);
        // Always reports as CSJ_FEED, with no message callback and autoShow false.
        AdsResourceEnum adsResourceEnum = AdsResourceEnum.CSJ_FEED;
        AdMessageCallback messageCallback = null;
        loadAndShowInner(activity, width, height, parentContainer, adPlacementId, adsResourceEnum, messageCallback, false);
    }
}
