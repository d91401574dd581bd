/*
 * Decides, per app screen, whether to show an interstitial, rewarded video, feed or splash ad, and
 * passes the configured position ID to the matching SDK wrapper. init loads RemoteAdConfig, stores
 * each scene's interval in milliseconds and starts the SDK, and the splash path reports an error
 * until init has finished. Scene methods read an ID, ask canShowAd, which compares the time since
 * the scene's recorded show with its interval, then install a listener and load. Listeners and tab
 * helpers share pending-ad and reward flags, so the tab bar of MainTabActivity stays hidden until
 * no interstitial or reward ad is pending.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.ddantxjia.android.R;
import com.galvivo.MainTabActivity;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.utils.DecryptUtils;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.views.widgets.ToastHelper;
import com.cydelio.ads.enity.AdsResourceEnum;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;

import app.ui.ActivityStack;

import app.flags.FlagStore;

import app.log.Logger;

import app.format.ScreenUtils;

import adsdk.AdSdkInitializer;

import ads.util2.AdsLogger;

import ads.feed.FeedAdManager;
import ads.feed.ForwardingAdListener;
import ads.feed.RewardVideoManager;
import ads.feed.SplashAdManager;
import ads.feed.InterstitialAd;

import ads.DownloadCardFactory;

import ads.util2.AdInfoEncryptor;
import ads.callback.AdEventListener;
import ads.callback.AdEventAdapter;

import app.player2.AssetReader;

/**
 * 广告管理器 负责处理所有广告展示的核心逻辑 包括广告初始化、各场景的广告加载和展示控制等 采用单例模式实现，确保全局只有一个广告管理实例
 */
public class AdsManager {

    // 单例模式，确保只有一个广告管理器实例
    private static AdsManager instance;

    /**
     * Maps "<scene>_show_interval" to that scene's minimum gap in milliseconds, filled by
     * loadShowIntervals through saveAdShowInterval. Scenes never saved here have no entry, and
     * getAdShowInterval turns that into 0, meaning no spacing.
     */
    private HashMap<String, Long> showIntervals = new HashMap<>();

    /**
     * Maps "<scene>_last_show_time" to the System.currentTimeMillis value that saveAdShowLastTime
     * wrote when an interstitial or reward ad for that scene was requested. An absent key reads as
     * 0 in getLastShowTime.
     */
    private HashMap<String, Long> lastShowTimes = new HashMap<>();

    /**
     * Set at the end of init once an app ID was found, even if SDK setup inside the try block
     * threw. loadOrShowSplashAd refuses to run and reports an error until it is true.
     */
    private boolean initialized = false;

    /**
     * True once the current preReward or preDownloadReward ad granted its reward. While a flag is
     * false, canShowAd lets that scene through even inside its interval, so a user who closed the
     * ad early can be asked again. loadAndShowRewardAd clears the flag at each new attempt.
     */
    private boolean preRewardShown = false;
    private boolean preDownloadRewardShown = false;

    // 私有构造函数，防止外部实例化
    private AdsManager() {
    }

    /**
     * 获取上次显示广告的时间戳
     *
     * @param adKey 广告场景键名
     */
    private long getLastShowTime(String adKey) {
        // Same key shape that saveAdShowLastTime writes. A scene with no recorded show returns 0,
        // so the difference in canShowAd is the full epoch time and the first request passes the
        // time check unless the interval is longer than that.
        String lastShowTimeKey = adKey + "_last_show_time";
        // 获取上次显示时间的时间戳
        Object showTimeObject = getLastShowTimes().get(lastShowTimeKey);
        // Values come from a raw HashMap, so the type is checked before unboxing, and anything
        // that is not a Long is treated as never shown.
        if (showTimeObject != null && showTimeObject instanceof Long) {
            Logger.logInfo("MaxAdsManager", "getAdShowLastValue key=" + lastShowTimeKey + ", showTimeObject=" + showTimeObject);
            return (long) showTimeObject;
        }
        return 0;
    }

    /**
     * 输出广告位ID调试日志
     *
     * @param adPosId 广告位ID
     */
    private void logAdPosId(String adPosId) {
        // Writes the position ID only when isAdsDisabled returns true.
        if (isAdsDisabled()) {
            Logger.logDebug("MaxAdsManager", "ad_pos_id = " + adPosId);
        }
    }

    /**
     * 加载并展示信息流广告
     */
    private void loadOrShowFeedAd(Activity activity, ViewGroup container, String adPosId, String logTag) {
        // A feed scene with no ID in the info-flow config stops here with a warning, and nothing
        // is loaded.
        if (TextUtils.isEmpty(adPosId)) {
            Logger.logWarn("MaxAdsManager", "loadOrShowAd " + logTag + " is null");
            return;
        }
        // 获取屏幕宽度和自定义广告容器高度
        int width = ScreenUtils.getScreenWidth(); // 广告宽度与屏幕宽度一致
        // getDimension converts the resource to pixels and the cast truncates it. Together with
        // the screen width, this sets the size requested from FeedAdManager.
        int height = (int) activity.getResources().getDimension(R.dimen.ad_feed_container_height); // 自定义广告容器高度
        // The position ID, not a scene key, is passed as the key, and forceShow is true. No
        // interval is ever saved under a position ID, so getAdShowInterval yields 0 and the time
        // check passes. Nothing in this method records a last show time.
        if (!canShowAd(adPosId, true)) {
            return;
        }
        FeedAdManager.getInstance().loadAndShowAd(activity, container, width, height, adPosId);
        // The listener only writes each callback to the log and changes no shared flag, so feed
        // ads never hide or restore the tab bar.
        FeedAdManager.getInstance().setDelegate(new AdEventListener() {
            @Override
            public void onAdEvent(String adKey, AdsResourceEnum adsResourceEnum) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdLoadSuccess");
            }

            @Override
            public void onAdError(CSJAdError adError, String adKey, AdsResourceEnum adsResourceEnum) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdLoadError");
            }

            @Override
            public void onAdLoaded(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdRenderSuccess");
            }

            @Override
            public void onAdClosed(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdClosed");
            }

            @Override
            public void onAdImpression(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdPlayStart");
            }

            @Override
            public void onAdLoadError(CSJAdError adError, String adKey, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdPlayError");
            }

            @Override
            public void onAdShown(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdShowSuccess");
            }

            @Override
            public void onAdStateChanged(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdRewarded");
            }

            @Override
            public void onVideoBarClicked(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdClicked");
            }

            @Override
            public void onVideoCompleted(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "信息流展示=onAdPlayEnd");
            }
        });
        Logger.logInfo("MaxAdsManager", "loadOrShowAd " + logTag);
    }

    /**
     * 获取指定场景的广告显示时间间隔
     *
     * @param adKey 广告场景键名
     */
    private long getAdShowInterval(String adKey) {
        // get returns null for a key that loadShowIntervals never saved, such as
        // launch_complete_interstitial, room_interstitial or a feed position ID. Unboxing null
        // throws NullPointerException, and the catch reports it through EventReporter and returns
        // 0, which means no spacing for that scene.
        String intervalKey = adKey + "_show_interval";
        try {
            return (long) getShowIntervals().get(intervalKey);
        } catch (Exception e) {
            EventReporter.INSTANCE.reportErrorLog("getAdShowIntervalValue", e.getMessage());
            return 0;
        }
    }

    /**
     * 获取广告管理器单例实例 采用线程安全的方式实现单例模式
     */
    public static AdsManager getInstance() {
        // Takes the class lock on every call, so concurrent first calls still create only one
        // instance, at the cost of locking each time.
        synchronized (AdsManager.class) {
            if (instance == null) {
                instance = new AdsManager();
            }
            return instance;
        }
    }

    /**
     * Converts a configured interval in whole seconds to milliseconds. For example, " 30 " trims
     * to "30" and returns 30000. Null, empty or non-numeric text such as "30s" returns 0, which
     * turns off spacing for the scene.
     */
    private long parseIntervalTime(String intervalStr) {
        if (!TextUtils.isEmpty(intervalStr)) {
            String trim = intervalStr.trim();
            try {
                return Long.parseLong(trim) * 1000;
            } catch (NumberFormatException e) {
                Logger.logWarn("MaxAdsManager", "getIntervalTime:" + e.getMessage());
                return 0;
            }
        }
        return 0;
    }

    /**
     * 加载各广告场景的显示时间间隔配置
     */
    private void loadShowIntervals() {
        // 加载激励视频广告的展示间隔时间
        saveAdShowInterval("indexReward", getAdConfig().getReward().indexRewardInterval);
        // Each line reads getAdConfig, which init has just set to null, so the first read reloads
        // RemoteAdConfig and the later reads reuse that object.
        saveAdShowInterval("preReward", getAdConfig().getReward().preRewardInterval);
        saveAdShowInterval("preDownloadReward", getAdConfig().getReward().preDownloadRewardInterval);
        saveAdShowInterval("pointsReward", getAdConfig().getReward().pointsRewardInterval);
        // 加载插屏广告（全屏广告）的各场景展示间隔时间
        saveAdShowInterval("home_interstitial", getAdConfig().getInterstitial().homeInterstitialInterval);
        saveAdShowInterval("rankings_interstitial", getAdConfig().getInterstitial().rankingsInterstitialInterval);
        saveAdShowInterval("my_page_interstitial", getAdConfig().getInterstitial().myPageInterstitialInterval);
        saveAdShowInterval("search_page_interstitial", getAdConfig().getInterstitial().searchInterstitialInterval);
        saveAdShowInterval("playback_page_interstitial", getAdConfig().getInterstitial().playbackPageInterstitialInterval);
        saveAdShowInterval("history_page_interstitial", getAdConfig().getInterstitial().historyPageInterstitialInterval);
        saveAdShowInterval("playback_pause_vertical_interstitial", getAdConfig().getInterstitial().playbackPauseVerticalInterstitialInterval);
        saveAdShowInterval("download_page_interstitial", getAdConfig().getInterstitial().downloadPageInterstitialInterval);
        saveAdShowInterval("player_pause_landscape_interstitial", getAdConfig().getInterstitial().playerPauseLandscapeInterstitialInterval);
        // Only the scenes listed here get an entry. launch_complete_interstitial and
        // room_interstitial, used by loadOrShowColdLaunchAd and loadOrShowRoomAd, are absent and
        // fall back to 0 in getAdShowInterval.
        saveAdShowInterval("application_resume_interstitial", getAdConfig().getInterstitial().applicationResumeInterstitialInterval);

    }

    /**
     * 检查用户是否拥有广告展示权限
     */
    private boolean checkAdRights() {
        // When FlagStore reports flag one, this logs and returns false. Callers treat false as no
        // ad rights, and the public scene methods return before reading any ad ID.
        if (FlagStore.getInstance().hasFlagOne()) {
            Logger.logInfo("MaxAdsManager", "current user has no ad rights, pass ad");
            return false; // 无广告权限时不展示广告
        }

        return false;
    }

    /**
     * 检查指定场景的广告是否可以展示 会检查用户权限、展示间隔时间等条件
     */
    private boolean canShowAd(String adKey, boolean forceShow) {
        // Both lookups fall back to 0, so a scene that was never shown, or never given an
        // interval, passes the time check.
        long showLastValue = getLastShowTime(adKey);
        long showIntervalValue = getAdShowInterval(adKey);
        // 获取当前时间的时间戳
        long currentTimeMillis = System.currentTimeMillis();
        Logger.logInfo("MaxAdsManager", "ad_show_last :" + showLastValue);
        Logger.logInfo("MaxAdsManager", "ad_show_interval :" + showIntervalValue);
        Logger.logInfo("MaxAdsManager", "currentTimeMillis :" + currentTimeMillis);
        Logger.logInfo("MaxAdsManager", "ad_show_diff :" + (currentTimeMillis - showLastValue));

        // 如果当前时间距离上次的时间小于时间间隔，没达到间隔时间，则不展示广告
        if (forceShow || checkAdRights()) {
            // Worked example: with an interval of 60000 and a last show at 1,000,000, a call at
            // 1,030,000 gives a difference of 30000, which is below 60000, so the scene is
            // blocked. At 1,060,000 the difference equals the interval and the ad may show.
            if (System.currentTimeMillis() - showLastValue < showIntervalValue) {
                Logger.logInfo("MaxAdsManager", "isAdCanShow adKey:" + adKey
                        + " can not show, ad_show_last = " + showLastValue + " ad_show_interval=" + showIntervalValue);

                // Inside the interval, the two pre-reward scenes are still allowed while their
                // flag is false, that is, when the last attempt closed or failed without a reward.
                // Once a reward was granted, they stay blocked until the interval ends.
                if (TextUtils.equals(adKey, "preReward")) {
                    return !preRewardShown;
                }
                if (TextUtils.equals(adKey, "preDownloadReward")) {
                    return !preDownloadRewardShown;
                }
                return false;
            }
            // Outside the interval, every scene that reached this point may show.
            return true;
        }
        // Reached when forceShow is false and checkAdRights returns false; the time check is then
        // never made.
        return false;
    }

    /**
     * 加载并展示激励视频广告（简化版）
     *
     * @param activity 当前活动实例
     * @param adPosId  广告位ID
     * @param adKey    广告场景键名
     */
    private void loadOrShowRewardAd(Activity activity, String adPosId, String adKey) {
        // 非强制显示，需经过展示条件检查
        loadAndShowRewardAd(activity, adPosId, adKey, false);
    }

    /**
     * False while an interstitial started by loadAndShowInterstitial is pending. restoreMainTab
     * only unhides the tab bar when this flag and rewardAdRewarded are both true.
     */
    private boolean interstitialAdRewarded = true;

    /**
     * 加载并展示插屏广告 会处理广告的加载、展示以及关闭回调
     */
    private void loadAndShowInterstitial(Activity activity, String adPosId, String adKey) {
        // Passes forceShow false, so an interstitial shows only when checkAdRights also allows it,
        // and then only outside the scene's interval.
        if (!canShowAd(adKey, false)) {
            return;
        }
        // Cleared before the tab bar is hidden, so a reward ad that closes in the meantime cannot
        // bring the tab back while this interstitial is up.
        interstitialAdRewarded = false;
        // 隐藏底部标签栏
        hideMainTab(activity);
        // 设置插屏广告事件监听
        InterstitialAd.getPreloadInstance().setDelegate(new AdEventListener() {
            // The listener is set on the preload instance before loadAndShowAd is called, so it
            // replaces whatever an earlier scene left there. Both the error and close callbacks
            // reset the flag before restoring the tab.
            @Override
            public void onAdError(CSJAdError error, String adKey, AdsResourceEnum adsResourceEnum) {
                // 发生错误时恢复UI状态
                interstitialAdRewarded = true;
                restoreMainTab(activity);
            }

            @Override
            public void onAdClosed(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                // 广告关闭时恢复UI状态
                interstitialAdRewarded = true;
                restoreMainTab(activity);
            }

            // The remaining callbacks do nothing for interstitials.
            @Override
            public void onAdEvent(String adKey, AdsResourceEnum adsResourceEnum) {
            }

            @Override
            public void onAdLoaded(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum) {
            }

            @Override
            public void onAdImpression(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
            }

            @Override
            public void onAdLoadError(CSJAdError adError, String adKey, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
            }

            @Override
            public void onAdShown(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
            }

            @Override
            public void onAdStateChanged(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
            }

            @Override
            public void onVideoBarClicked(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
            }

            @Override
            public void onVideoCompleted(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
            }
        });
        // 加载并展示广告
        InterstitialAd.getPreloadInstance().loadAndShowAd(activity, adPosId);
        Logger.logInfo("MaxAdsManager", "loadAndShowIntersititialAd " + adKey);
        // 记录本次展示时间
        if (!TextUtils.isEmpty(adKey)) {
            // The time is recorded when the request is made, not when the ad appears, so a load
            // that later fails still starts the scene's interval. An empty key skips recording.
            saveAdShowLastTime(adKey);
        }
    }

    /**
     * False while a reward ad started by loadAndShowRewardAd, or by loadOrShowPointsAd through it,
     * is pending. It is paired with interstitialAdRewarded in restoreMainTab.
     */
    private boolean rewardAdRewarded = true;

    /**
     * Set by the reward listener's onAdStateChanged and read in its onAdClosed, and cleared at
     * each new reward attempt. Unlike the other flags, it has package access.
     */
    boolean rewardReceived = false;

    /**
     * 加载并展示激励视频广告（完整版）
     *
     * @param activity  当前活动实例
     * @param adPosId   广告位ID
     * @param adKey     广告场景键名
     * @param forceShow 是否强制显示（绕过权限和间隔检查）
     */
    private void loadAndShowRewardAd(Activity activity, String adPosId, String adKey, boolean forceShow) {
        // 非强制显示时检查广告展示条件
        if (!forceShow) {
            // Only preDownloadReward passes forceShow true into canShowAd, so its time check runs
            // even when checkAdRights returns false. Every other scene also needs checkAdRights.
            boolean preDownload = TextUtils.equals(adKey, "preDownloadReward");
            if (!canShowAd(adKey, preDownload)) {
                return;
            }

        }
        // Reset before the ad starts, so a reward from an earlier ad cannot skip the close
        // handling of this one.
        rewardReceived = false;
        rewardAdRewarded = false;
        // Clearing the per-scene flag means that, inside the interval, canShowAd keeps allowing
        // the scene until this attempt's reward arrives.
        if (TextUtils.equals(adKey, "preReward")) {
            preRewardShown = false;
        }
        if (TextUtils.equals(adKey, "preDownloadReward")) {
            preDownloadRewardShown = false;
        }
        // 隐藏底部标签栏
        hideMainTab(activity);
        // 设置激励视频事件监听
        RewardVideoManager.getInstance().setDelegate(new AdEventListener() {
            @Override
            public void onAdEvent(String adKey, AdsResourceEnum adsResourceEnum) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdLoadSuccess");
            }

            // Inside this callback the adKey parameter shadows the method's adKey. The callbacks
            // below that test adKey read the scene key captured from loadAndShowRewardAd.
            @Override
            public void onAdError(CSJAdError adError, String adKey, AdsResourceEnum adsResourceEnum) {
                // 发生错误时恢复UI状态
                rewardAdRewarded = true;
                restoreMainTab(activity);
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdLoadError");
            }

            @Override
            public void onAdLoaded(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdRenderSuccess");
            }

            @Override
            public void onAdClosed(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                // 广告关闭时恢复UI状态
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdClosed isReceiveReward=" + rewardReceived);
                // The flag is set before restoreMainTab, because that method checks it.
                rewardAdRewarded = true;
                restoreMainTab(activity);
                // If the reward was granted, the close ends here. Otherwise, closing indexReward
                // early calls ActivityStack.finishAll, and closing preReward early finishes this
                // activity and removes it from ActivityStack. Other scenes, such as
                // preDownloadReward, just close.
                if (rewardReceived) {
                    return;
                }
                if (TextUtils.equals(adKey, "indexReward")) {
                    ActivityStack.finishAll();
                } else if (TextUtils.equals(adKey, "preReward")) {
                    activity.finish();
                    ActivityStack.removeActivity(activity);
                }
            }

            @Override
            public void onAdImpression(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdPlayStart");
            }

            @Override
            public void onAdLoadError(CSJAdError adError, String adKey, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdPlayError");
            }

            @Override
            public void onAdShown(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdShowSuccess");
            }

            @Override
            public void onAdStateChanged(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                //用户完成激励动作时的回调方法，如观看完整激励广告时
                rewardReceived = true;
                // Marking the scene as rewarded makes canShowAd block it for the rest of its
                // interval.
                if (TextUtils.equals(adKey, "preReward")) {
                    preRewardShown = true;
                }
                if (TextUtils.equals(adKey, "preDownloadReward")) {
                    preDownloadRewardShown = true;
                }
            }

            @Override
            public void onVideoBarClicked(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdClicked");

            }

            @Override
            public void onVideoCompleted(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                LogUtil.logWithTag("MaxAdsManager", "激励广告 onAdPlayEnd");
            }

        });
        // 加载并展示广告
        RewardVideoManager.getInstance().loadAndShowAd(activity, adPosId);
        // 记录本次展示时间
        if (!TextUtils.isEmpty(adKey)) {
            // This is recorded even on forceShow calls such as pointsReward, whose check was
            // skipped, so the scene's last show time still moves forward.
            saveAdShowLastTime(adKey);
        }
    }

    /**
     * 预加载插屏广告（简化版）
     *
     * @param activity 当前活动实例
     * @param adPosId  广告位ID
     * @param adKey    广告场景键名
     */
    private void preloadAdWithScene(Activity activity, String adPosId, String adKey) {
        // Passing false selects the preload instance, the same object loadAndShowInterstitial
        // shows from.
        preloadAdWithSceneType(activity, adPosId, adKey, false);
    }

    /**
     * 按场景预加载插屏广告
     *
     * @param activity      当前活动实例
     * @param sceneAdId     广告位ID
     * @param sceneTag      广告场景键名
     * @param usePreloadAds 为 true 时使用 InterstitialAd.getInstance()，否则使用预加载实例
     */
    private void preloadAdWithSceneType(Activity activity, String sceneAdId, String sceneTag, boolean usePreloadAds) {
        // The message only labels the log lines and does not affect which ad is preloaded.
        String message = "preloadAdWith" + sceneTag + "Scene";
        Logger.logWarn("MaxAdsManager", message + "Scene sceneAdId: " + sceneAdId);

        boolean isEmpty = TextUtils.isEmpty(sceneAdId);
        if (!isEmpty) {
            // Only preloadPlayPauseAd passes true, for landscape, which fills the getInstance
            // object that loadOrShowPlayPauseAd shows landscape ads from.
            if (usePreloadAds) {
                InterstitialAd.getInstance().preloadAd(activity, sceneAdId);
            } else {
                InterstitialAd.getPreloadInstance().preloadAd(activity, sceneAdId);
            }
            Logger.logWarn("MaxAdsManager", message + " do preload");
        } else {
            Logger.logWarn("MaxAdsManager", message + " Scene sceneAdId is null");
        }
    }

    /**
     * 预加载激励视频广告
     *
     * @param activity 当前活动实例
     * @param sceneAdId  广告位ID
     * @param sceneTag    广告场景键名
     */
    private void preloadRewardScene(Activity activity, String sceneAdId, String sceneTag) {
        // Reward preloads go to the single RewardVideoManager instance that loadAndShowRewardAd
        // shows from.
        String message = "preloadAdWith" + sceneTag + "Scene";
        Logger.logWarn("MaxAdsManager", message + "Scene sceneAdId: " + sceneAdId);

        boolean isEmpty = TextUtils.isEmpty(sceneAdId);
        if (!isEmpty) {
            // Empty IDs are skipped with a warning, so a scene without configuration never reaches
            // the SDK.
            RewardVideoManager.getInstance().preloadAd(activity, sceneAdId);
            Logger.logWarn("MaxAdsManager", message + " do preload");
        } else {
            Logger.logWarn("MaxAdsManager", message + " Scene sceneAdId is null");
        }
    }

    /**
     * 保存广告显示间隔时间
     *
     * @param adKey 广告场景键名
     * @param intervalStr  广告显示间隔时间
     */
    private void saveAdShowInterval(String adKey, String intervalStr) {
        String intervalKey = adKey + "_show_interval";
        // A missing or invalid value stores 0 rather than leaving the key absent, so configured
        // scenes never reach the exception path in getAdShowInterval.
        long parseIntervalTime = parseIntervalTime(intervalStr);
        // 保存时间间隔到内存缓存
        getShowIntervals().put(intervalKey, parseIntervalTime);
        Logger.logInfo("MaxAdsManager", "saveAdShowIntervalValue key=" + intervalKey + ", value=" + parseIntervalTime);

    }

    private void saveAdShowLastTime(String adKey) {
        // Overwrites the previous time for the scene, so only the latest request counts toward the
        // interval.
        String lastShowTimeKey = adKey + "_last_show_time";
        // 获取当前时间的时间戳
        long currentTimeMillis = System.currentTimeMillis();
        // 保存当前时间作为本次展示时间
        getLastShowTimes().put(lastShowTimeKey, currentTimeMillis);
        Logger.logInfo("MaxAdsManager", "saveAdShowLastValue key=" + lastShowTimeKey + ", value=" + currentTimeMillis);

    }

    private void restoreMainTab(Activity activity) {
        // The tab comes back only when no interstitial and no reward ad is pending. For example, a
        // reward ad closing while an interstitial is still up leaves the tab hidden until the
        // interstitial's close or error callback runs.
        if (activity instanceof MainTabActivity && interstitialAdRewarded && rewardAdRewarded) {
            ((MainTabActivity) activity).setTabHidden(false);
        }
    }

    private void hideMainTab(Activity activity) {
        // Activities other than MainTabActivity are left alone, and restoreMainTab applies the
        // same type test.
        if (activity instanceof MainTabActivity) {
            ((MainTabActivity) activity).setTabHidden(true);
        }
    }

    public HashMap getLastShowTimes() {
        // Recreates the map if the field was set to null. The live raw map is returned, so a
        // caller's changes affect throttling, and values need the type checks done in
        // getLastShowTime and getAdShowInterval.
        if (lastShowTimes == null) {
            lastShowTimes = new HashMap();
        }
        return lastShowTimes;
    }

    /**
     * Same lazy creation as getLastShowTimes. The live map is returned, so writes through it
     * change the intervals canShowAd uses.
     */
    public HashMap getShowIntervals() {
        if (showIntervals == null) {
            showIntervals = new HashMap();
        }
        return showIntervals;
    }

    private boolean isAdsDisabled() {
        return false;
    }

    /**
     * Cached remote configuration. It is null until first read, and init sets it back to null to
     * force a reload.
     */
    private RemoteAdConfig adConfig;

    public RemoteAdConfig getAdConfig() {
        // RemoteAdConfig.load runs on the first access after construction or after init cleared
        // the field. Later calls reuse the same object, so configuration changes are only picked
        // up by another init.
        if (adConfig == null) {
            adConfig = RemoteAdConfig.load();
        }
        return adConfig;
    }


    /**
     * The three string parameters arrive encoded and are turned into usable values by
     * DecryptUtils.decryptWithDefaultKeys.
     */
    public void init(Context context, String realAppId, String realSlotIds, String appsKey, DownloadCardFactory downloadCardFactory) {
        // Clearing the cache first makes loadShowIntervals and the app-ID lookup read a freshly
        // loaded configuration.
        adConfig = null;
        loadShowIntervals();
        String appId = getAdConfig().getAppId();
        // The remote config's app ID wins, and realAppId is decrypted only as a fallback.
        if (TextUtils.isEmpty(appId)) {
            appId = DecryptUtils.decryptWithDefaultKeys(realAppId);
        }
        // Without an app ID, SDK setup is skipped and initialized stays false, so
        // loadOrShowSplashAd reports an error.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        String slotIds = DecryptUtils.decryptWithDefaultKeys(realSlotIds);
        String sdkKey = DecryptUtils.decryptWithDefaultKeys(appsKey);
        // The key is set before encryptAdInfo is used for logging here and later in
        // loadOrShowPointsAd.
        AdInfoEncryptor.setKey(sdkKey);
        Logger.logInfo("MaxAdsManager", "appId：" + appId);
        Logger.logInfo("MaxAdsManager", "appIdReal：" + AdInfoEncryptor.encryptAdInfo(appId));

        try {
            // The site_config asset and the install channel from ChannelReaderUtil are passed to
            // the SDK together with the decoded key, app ID and slot IDs.
            String siteJson = AssetReader.readAsset(context, "site_config");
            AdsLogger.enable();
            AdSdkInitializer.init(context, downloadCardFactory, sdkKey, siteJson, appId, ChannelReaderUtil.getChannel(context), slotIds);

            SplashAdManager.getInstance().setTimeout(10000);
        } catch (Exception e) {
            Log.e("MaxAdsManager", e.getMessage());
        }

        initialized = true;
    }

    public void onAppResume(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        // Uses the application_resume_interstitial key, so the interval loaded for that scene
        // spaces out resume ads.
        String interstitialId = getAdConfig().getInterstitial().applicationResumeInterstitialId;
        if (!TextUtils.isEmpty(interstitialId)) {
            loadAndShowInterstitial(activity, interstitialId, "application_resume_interstitial");
            logAdPosId(interstitialId);
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithAppResumeScene application_resume_interstitial is null");
        }
    }

    public boolean loadOrShowHomeSceneAd(Activity activity) {
        if (!checkAdRights()) {
            return false;
        }
        // Returns true once an ID exists, even if canShowAd later blocks the ad inside
        // loadAndShowRewardAd. If this reward ad is closed without a reward, the app's activities
        // are all finished.
        String adPosId = getAdConfig().getReward().indexRewardId;
        if (!TextUtils.isEmpty(adPosId)) {
            loadOrShowRewardAd(activity, adPosId, "indexReward");
            Logger.logInfo("MaxAdsManager", "loadOrShowAdWithHomeScene indexReward");
            logAdPosId(adPosId);
            return true;
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithHomeScene indexReward is null");
            return false;
        }
    }

    public boolean loadOrShowDownloadPageAd(Activity activity) {
        if (!checkAdRights()) {
            return false;
        }
        // As with the other scene methods, true means an ID was found and a request was attempted,
        // not that an ad appeared.
        String adPosId = getAdConfig().getInterstitial().downloadPageInterstitialId;
        if (!TextUtils.isEmpty(adPosId)) {
            loadAndShowInterstitial(activity, adPosId, "download_page_interstitial");
            logAdPosId(adPosId);
            return true;
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithDownloadPageScene download_page_interstitial is null");
            return false;
        }
    }

    public boolean loadOrShowColdLaunchAd(Activity activity) {
        if (!checkAdRights()) {
            return false;
        }
        // launch_complete_interstitial has no entry in showIntervals, so these ads are not spaced
        // by time.
        String colLaunchId = getAdConfig().getInterstitial().launchCompleteInterstitialId;
        if (!TextUtils.isEmpty(colLaunchId)) {
            loadAndShowInterstitial(activity, colLaunchId, "launch_complete_interstitial");
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithColdLauchScene launch_complete_interstitial:" + colLaunchId);
            logAdPosId(colLaunchId);
            return true;
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithColdLauchScene launch_complete_interstitial is null");
            return false;
        }
    }

    /**
     * There is no checkAdRights gate here. canShowAd with forceShow true runs before the toast, so
     * the toast appears only when the reward flow will proceed. For example, with an interval of
     * 300 seconds, a user who watched to the end two minutes ago gets false, while one who closed
     * early gets the toast and the ad.
     */
    public boolean loadOrShowDownloadAd(Activity activity) {
        String adPosId = getAdConfig().getReward().downloadRewardId;
        if (!TextUtils.isEmpty(adPosId)) {
            // 检查是否可以显示广告
            if (!canShowAd("preDownloadReward", true)) {
                return false;
            }

            // 显示提示信息
            ToastHelper.getInstance().showToastNow("需看完广告才能下载哦");
            // 展示广告
            loadOrShowRewardAd(activity, adPosId, "preDownloadReward");
            Logger.logInfo("MaxAdsManager", "loadOrShowAdWithDownloadScene preDownloadReward");
            logAdPosId(adPosId);
            return true;
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithDownloadScene preDownloadReward is null");
            return false;
        }
    }


    public boolean loadOrShowHomeAd(Activity activity) {
        if (!checkAdRights()) {
            return false;
        }
        String adPosId = getAdConfig().getInterstitial().homeInterstitialId;
        Logger.logInfo("MaxAdsManager", "loadOrShowAdWithHomeScene " + adPosId);
        if (!TextUtils.isEmpty(adPosId)) {
            loadAndShowInterstitial(activity, adPosId, "home_interstitial");
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithHomeScene home_interstitial: " + adPosId);
            logAdPosId(adPosId);
            return true;
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithHomeScene home_interstitial is null");
            return false;
        }
    }

    public void loadOrShowHistoryAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String historyIntersitialId = getAdConfig().getInterstitial().historyPageInterstitialId;
        if (!TextUtils.isEmpty(historyIntersitialId)) {
            loadAndShowInterstitial(activity, historyIntersitialId, "history_page_interstitial");
            logAdPosId(historyIntersitialId);
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithHistoryScene history_page_interstitial is null");
        }
    }

    public void loadMyPageFeedAd(Activity activity, ViewGroup container) {
        // Feed IDs come from the info-flow section of the config, and an empty ID just logs a
        // warning inside loadOrShowFeedAd.
        loadOrShowFeedAd(activity, container, getAdConfig().getInfoFlow().myPageFeedId, "myPage");
    }

    public void loadOrShowMyPageAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String myPageInterstitialId = getAdConfig().getInterstitial().myPageInterstitialId;
        if (!TextUtils.isEmpty(myPageInterstitialId)) {
            loadAndShowInterstitial(activity, myPageInterstitialId, "my_page_interstitial");
            logAdPosId(myPageInterstitialId);
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithMeScene my_page_interstitial is null");
        }
    }

    public void loadDownloadPageFeedAd(Activity activity, ViewGroup container) {
        loadOrShowFeedAd(activity, container, getAdConfig().getInfoFlow().downloadPageFeedId, "downloadPage");
    }

    public boolean loadOrShowPointsAd(Activity activity, AdEventAdapter adEventListener) {
        String adPosId = getAdConfig().getReward().pointsRewardId;
        Logger.logInfo("MaxAdsManager", "loadOrShowAdWithPointsCenterScene ad_pos_id：" + adPosId);
        Logger.logInfo("MaxAdsManager", "loadOrShowAdWithPointsCenterScene real ad_pos_id：" + AdInfoEncryptor.encryptAdInfo(adPosId));
        if (!TextUtils.isEmpty(adPosId)) {
            // forceShow true skips canShowAd entirely, so neither checkAdRights nor the
            // pointsReward interval is consulted on this path, although the last show time is
            // still recorded.
            loadAndShowRewardAd(activity, adPosId, "pointsReward", true);
            // This replaces the listener that loadAndShowRewardAd just installed with one that
            // restores the tab bar and passes every callback on to the caller's listener.
            if (adEventListener != null) {
                // With a null adEventListener, the listener from loadAndShowRewardAd stays
                // installed. This replacement does not set rewardReceived or the per-scene flags.
                ForwardingAdListener restoringListener = new ForwardingAdListener() {
                    @Override
                    public void onAdError(CSJAdError adError, String adKey, AdsResourceEnum adsResourceEnum) {
                        // Resets the pending flag before restoreMainTab reads it, then hands the
                        // callback on through super.
                        rewardAdRewarded = true;
                        restoreMainTab(activity);
                        super.onAdError(adError, adKey, adsResourceEnum);
                    }

                    @Override
                    public void onAdClosed(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                        // Same order as the error path, so the tab bar returns once no
                        // interstitial is also pending.
                        rewardAdRewarded = true;
                        restoreMainTab(activity);
                        super.onAdClosed(mediationManager, adsResourceEnum, isAppOpen);
                    }
                };
                restoringListener.setDelegate(adEventListener);
                RewardVideoManager.getInstance().setDelegate(restoringListener);
            }
            Logger.logInfo("MaxAdsManager", "loadOrShowAdWithDownloadScene pointsReward");
            logAdPosId(adPosId);
            return true;
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithDownloadScene pointsReward is null");
            return false;
        }
    }

    public void loadPlayPageFeedAd(Activity activity, ViewGroup container) {
        loadOrShowFeedAd(activity, container, getAdConfig().getInfoFlow().playPageFeedId, "playPage");
    }

    public void loadOrShowPlaybackAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String playPageInterstitialId = getAdConfig().getInterstitial().playbackPageInterstitialId;
        // Goes through loadAndShowInterstitial, so the playback_page_interstitial interval and the
        // tab-bar handling apply.
        if (!TextUtils.isEmpty(playPageInterstitialId)) {
            loadAndShowInterstitial(activity, playPageInterstitialId, "playback_page_interstitial");
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithPlayDetailScene playback_page_interstitial is null");
        }
    }

    public void loadOrShowPlayPauseAd(Activity activity, boolean isLandscape) {
        if (!checkAdRights()) {
            return;
        }
        try {
            String adPosId = getAdConfig().getInterstitial().playbackPauseVerticalInterstitialId;
            String adKey = "playback_pause_vertical_interstitial";
            // Orientation swaps both the ID and the scene key, so each orientation has its own
            // interval and last show time.
            if (isLandscape) {
                adPosId = getAdConfig().getInterstitial().playerPauseLandscapeInterstitialId;
                adKey = "player_pause_landscape_interstitial";
            }
            if (!TextUtils.isEmpty(adPosId)) {
                // Checked here because the landscape branch bypasses loadAndShowInterstitial. The
                // vertical branch repeats the same check inside it.
                if (!canShowAd(adKey, false)) {
                    return;
                }
                if (isLandscape) {
                    // Landscape shows from InterstitialAd.getInstance(), the object that
                    // preloadPlayPauseAd(activity, true) fills. It does not hide the tab bar or
                    // touch the pending flags.
                    InterstitialAd.getInstance().loadAndShowAd(activity, adPosId);
                    InterstitialAd.getInstance().setDelegate(new AdEventAdapter() {
                        @Override
                        public void onAdClosed(MediationBaseManager mediationManager, AdsResourceEnum adsResourceEnum, boolean isAppOpen) {
                            super.onAdClosed(mediationManager, adsResourceEnum, isAppOpen);
                            // 关闭后预加载下一个横屏暂停广告
                            AdsManager.getInstance().preloadPlayPauseAd(activity, true);
                        }
                    });
                    if (!TextUtils.isEmpty(adKey)) {
                        // The landscape branch records its own last show time because it does not
                        // go through loadAndShowInterstitial.
                        saveAdShowLastTime(adKey);
                    }
                } else {
                    loadAndShowInterstitial(activity, adPosId, adKey);
                    logAdPosId(adPosId);
                }
                Logger.logInfo("MaxAdsManager", "loadOrShowAdWithPlayPauseScene ");
            } else {
                Logger.logWarn("MaxAdsManager", "loadOrShowAdWithPlayPauseScene play_pause_interstitial is null");
            }
        } catch (Exception e) {
            // Any exception from configuration access or the SDK calls is printed and the pause ad
            // is skipped.
            e.printStackTrace();
        }
    }

    public void loadOrShowRankingsAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String rankingsIntersitialId = getAdConfig().getInterstitial().rankingsInterstitialId;
        if (!TextUtils.isEmpty(rankingsIntersitialId)) {
            loadAndShowInterstitial(activity, rankingsIntersitialId, "rankings_interstitial");
            logAdPosId(rankingsIntersitialId);
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithRankScene rankings_interstitial is null");
        }
    }

    public void loadOrShowRoomAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String roomIntersitialId = getAdConfig().getInterstitial().roomInterstitialId;
        if (!TextUtils.isEmpty(roomIntersitialId)) {
            // room_interstitial has no interval entry, so this scene is not spaced by time.
            loadAndShowInterstitial(activity, roomIntersitialId, "room_interstitial");
            logAdPosId(roomIntersitialId);
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithRoomScene room_interstitial is null");
        }
    }

    public void loadSearchResultFeedAd(Activity activity, ViewGroup container) {
        loadOrShowFeedAd(activity, container, getAdConfig().getInfoFlow().searchResultPageFeedId, "searchResultPage");
    }

    public void loadSearchFeedAd(Activity activity, ViewGroup container) {
        loadOrShowFeedAd(activity, container, getAdConfig().getInfoFlow().searchPageFeedId, "searchPage");
    }

    public void loadOrShowSearchAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String searchIntersitialId = getAdConfig().getInterstitial().searchInterstitialId;
        if (!TextUtils.isEmpty(searchIntersitialId)) {
            loadAndShowInterstitial(activity, searchIntersitialId, "search_page_interstitial");
            logAdPosId(searchIntersitialId);
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithSearchScene launch_complete_interstitial is null");
        }
    }

    public void loadOrShowSplashAd(Context context, ViewGroup container, AdEventAdapter adEventListener) {
        // Each early exit calls the caller's onAdError with a null error and resource and an empty
        // key, so the caller can continue without a splash ad.
        if (!initialized) {
            if (adEventListener != null) {
                adEventListener.onAdError(null, "", null);
            }
            return;
        }

        if (!checkAdRights()) {
            if (adEventListener != null) {
                adEventListener.onAdError(null, "", null);
            }
            return;
        }
        // An empty splash ID gives the same error callback as an uninitialized SDK.
        String splashId = getAdConfig().getSplashId();
        if (TextUtils.isEmpty(splashId)) {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithSplashScene splashId is null");
            if (adEventListener != null) {
                adEventListener.onAdError(null, "", null);
            }
            return;
        }
        Logger.logWarn("MaxAdsManager", "loadOrShowAdWithSplashScene splashId： " + splashId);
        SplashAdManager.getInstance().loadAndShowAd(context, container, splashId);
        // The caller's listener becomes the SplashAdManager delegate only on this path, right
        // after the load is started.
        SplashAdManager.getInstance().setDelegate(adEventListener);
    }

    public void loadOrShowPreRewardAd(Activity activity) {
        if (!checkAdRights()) {
            return;
        }
        String adPosId = getAdConfig().getReward().preRewardId;
        if (!TextUtils.isEmpty(adPosId)) {
            // If this preReward ad is closed without a reward, the listener in loadAndShowRewardAd
            // finishes this activity.
            loadOrShowRewardAd(activity, adPosId, "preReward");
            Logger.logInfo("MaxAdsManager", "loadOrShowAdWithPlayDetailScene preReward");
        } else {
            Logger.logWarn("MaxAdsManager", "loadOrShowAdWithPlayDetailScene preReward is null");
        }
    }

    public void loadHistoryFeedAd(Activity activity, ViewGroup container) {
        loadOrShowFeedAd(activity, container, getAdConfig().getInfoFlow().historyPageFeedId, "historyPage");
    }


    public void preloadDownloadRewardAd(Activity activity) {
        // Preloads the same downloadRewardId that loadOrShowDownloadAd later shows.
        preloadRewardScene(activity, getAdConfig().getReward().downloadRewardId, "downloadReward");
    }

    public void preloadPointsRewardAd(Activity activity) {
        preloadRewardScene(activity, getAdConfig().getReward().pointsRewardId, "pointsReward");
    }

    public void preloadAllAds(Activity activity) {
        // Launch and home interstitials go straight to the preload instance that
        // loadOrShowColdLaunchAd and loadOrShowHomeAd show from. The remaining scenes go through
        // preloadAdWithScene, which skips empty IDs.
        String launchCompleteInterstitialId = getAdConfig().getInterstitial().launchCompleteInterstitialId;
        if (!TextUtils.isEmpty(launchCompleteInterstitialId)) {
            InterstitialAd.getPreloadInstance().preloadAd(activity, launchCompleteInterstitialId);
            Logger.logWarn("MaxAdsManager", "preloadOrShowAdWithSplashScene launch_complete_interstitial");
        } else {
            Logger.logWarn("MaxAdsManager", "preloadOrShowAdWithSplashScene launch_complete_interstitial is null");
        }

        String homeInterstitialId = getAdConfig().getInterstitial().homeInterstitialId;
        if (!TextUtils.isEmpty(homeInterstitialId)) {
            InterstitialAd.getPreloadInstance().preloadAd(activity, homeInterstitialId);
            Logger.logWarn("MaxAdsManager", "preloadOrShowAdWithSplashScene home_interstitial ");
        } else {
            Logger.logWarn("MaxAdsManager", "preloadOrShowAdWithSplashScene home_interstitial is null");
        }
        preloadAdWithScene(activity, getAdConfig().getInterstitial().applicationResumeInterstitialId, "appResume");
        preloadAdWithScene(activity, getAdConfig().getInterstitial().downloadPageInterstitialId, "downloadPage");
        preloadAdWithScene(activity, getAdConfig().getInterstitial().rankingsInterstitialId, "rankingsPage");
        preloadAdWithScene(activity, getAdConfig().getInterstitial().myPageInterstitialId, "myPage");
        preloadAdWithScene(activity, getAdConfig().getInterstitial().applicationResumeInterstitialId, "applicationResume");
    }

    public void releaseInterstitialAds() {
        // Releases all three interstitial objects, including getSecondaryInstance, which no other
        // method here loads or shows.
        InterstitialAd.getPreloadInstance().release();
        InterstitialAd.getInstance().release();
        InterstitialAd.getSecondaryInstance().release();
    }

    public void releaseRewardAds() {
        // Destroys the ad held by the shared RewardVideoManager that all reward scenes use.
        RewardVideoManager.getInstance().destroyAd();
    }

    public void releaseSplashAds() {
        SplashAdManager.getInstance().release();
    }

    public void preloadPlayPauseAd(Activity activity, boolean isLandscape) {
        // Each orientation is preloaded into the instance loadOrShowPlayPauseAd shows it from. The
        // landscape close listener calls this with true to refill that instance for the next
        // pause.
        if (isLandscape) {
            preloadAdWithSceneType(activity, getAdConfig().getInterstitial().playerPauseLandscapeInterstitialId, "playPauseLandAd", true);
        } else {
            preloadAdWithScene(activity, getAdConfig().getInterstitial().playbackPauseVerticalInterstitialId, "playPauseVerticalAd");
        }
    }
}
