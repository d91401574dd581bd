/*
 * Loads a vertical reward video through TTAdSdk and, when asked, shows it. Each SDK event goes to
 * an optional AdMessageCallback and to the inherited ForwardingAdListener hooks. A public entry
 * point passes the placement id through AdInfoEncryptor, and loadAdInner checks it. loadAd then
 * rebuilds all three listeners and starts the asynchronous load; the load listener stores the
 * delivered ad in one shared field and may call showAd. Every later interaction event reads that
 * same field to find the mediation manager, so the instance tracks only the most recent ad until
 * destroyAd releases it.
 */
package ads.feed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.cydelio.ads.enity.AdsResourceEnum;

import ads.util2.AdInfoEncryptor;
import ads.callback.AdMessageCallback;

import static ads.util2.AdsLogger.logDebug;
import static ads.util2.AdsLogger.logError;
import static ads.util2.AdsLogger.logInfo;

public class RewardVideoManager extends ForwardingAdListener {
    /**
     * Created lazily by getInstance. The constructor is private, so all callers share this one
     * instance together with its ad and listener fields.
     */
    private static RewardVideoManager sSingleObject = null;

    private RewardVideoManager() {

    }

    /**
     * Creates the instance on the first call while holding a lock on the class, so two threads
     * calling at once still get the same object.
     */
    public static RewardVideoManager getInstance() {
        synchronized (RewardVideoManager.class) {
            if (sSingleObject == null) {
                sSingleObject = new RewardVideoManager();
            }
        }
        return sSingleObject;
    }

    /**
     * Written by the load listener on cache or load, read by showAd and every interaction
     * callback, and cleared by destroyAd. Interaction callbacks tolerate null here and pass a null
     * manager on.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Replaced on every load by createListeners, so each field holds the listener built from the
     * arguments of the latest load call.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoAdLoadListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener;
    /**
     * Attached by showAd next to the main interaction listener. It handles the SDK's play-again
     * video and reports its events with the last hook argument set to true.
     */
    private TTRewardVideoAd.RewardAdInteractionListener mPlayAgainILReward;

    /**
     * Builds a vertical ad slot for the given code id and asks the SDK to load it. The result
     * arrives later on mRewardVideoAdLoadListener, not as a return value of this method.
     */
    private void loadAd(final Activity activity,
                        String placementId,
                        final AdsResourceEnum adsTypeEnum,
                        final AdMessageCallback callback,
                        boolean showImmediately) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId) // 广告位id
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The listeners must be rebuilt before the load call, because the field is read on the
        // next line. Swapping the two steps would hand the SDK the previous call's listener, or
        // null on the first load.
        createListeners(activity, placementId, adsTypeEnum, callback, showImmediately);

        adNative.loadRewardVideoAd(adSlot, mRewardVideoAdLoadListener); //异步调用,结果在callBack中回传
    }

    /**
     * Builds three anonymous listeners that capture this call's activity, placement id, type and
     * callback. Each interaction handler sends its event name to the callback when one is given,
     * then forwards to an inherited hook. The main listener passes false to that hook and the
     * play-again listener passes true.
     */
    private void createListeners(Activity activity,
                                 String placementId,
                                 AdsResourceEnum adsTypeEnum,
                                 AdMessageCallback callback,
                                 boolean showImmediately) {
        mRewardVideoAdLoadListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                logInfo("RewardVideoAd onError errCode: " + code + ", errMsg: " + message);
                // The callback is optional, and both public entry points pass null.
                if (callback != null) {
                    callback.onMessage("onError", message);
                }
                // The SDK's code and message are wrapped by createError before being handed to the
                // inherited onAdError.
                onAdError(createError(code, message), placementId, adsTypeEnum);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                logInfo("RewardVideoAd onRewardVideoAdLoad");
                if (callback != null) {
                    callback.onMessage("onRewardVideoAdLoad", "");
                }
                // Stored before showAd runs, because showAd reads this field and returns early
                // while it is null.
                mttRewardVideoAd = ad;
                if (showImmediately) {
                    showAd(activity, placementId, callback);
                }
                onAdEvent(placementId, adsTypeEnum);
            }

            @Override
            public void onRewardVideoCached() {
                logInfo("RewardVideoAd onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                logInfo("RewardVideoAd onRewardVideoCached");
                if (callback != null) {
                    callback.onMessage("onRewardVideoCached", "");
                }
                // Stops when the cached ad is the one onRewardVideoAdLoad already stored, so the
                // ad is shown once and onAdEvent is reported once. Example: the load delivers ad
                // A, which is stored and shown; cached(A) then matches here and returns, though
                // its callback message was already sent. A null ad does not match, so it replaces
                // the stored ad with null.
                if (ad != null && ad == mttRewardVideoAd) {
                    return;
                }
                mttRewardVideoAd = ad;
                if (showImmediately) {
                    showAd(activity, placementId, callback);
                }
                onAdEvent(placementId, adsTypeEnum);
            }
        };

        mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                logInfo("RewardVideoAd onAdShow");
                if (callback != null) {
                    callback.onMessage("onAdShow", "");
                }
                // The mediation manager is looked up when the event fires, from the currently
                // stored ad. After destroyAd, or after a newer load, it is null or belongs to the
                // newer ad.
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                // A show is reported twice, as shown and as an impression, both with false for the
                // main video.
                onAdShown(manager, adsTypeEnum, false);
                onAdImpression(manager, adsTypeEnum, false);
            }

            @Override
            public void onAdVideoBarClick() {
                logInfo("RewardVideoAd onAdVideoBarClick");
                if (callback != null) {
                    callback.onMessage("onAdVideoBarClick", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onVideoBarClicked(manager, adsTypeEnum, false);
            }

            @Override
            public void onAdClose() {
                logInfo("RewardVideoAd onAdClose");
                if (callback != null) {
                    callback.onMessage("onAdClose", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdClosed(manager, adsTypeEnum, false);
            }

            //视频播发完成回调
            @Override
            public void onVideoComplete() {
                logInfo("RewardVideoAd onVideoComplete");
                if (callback != null) {
                    callback.onMessage("onVideoComplete", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onVideoCompleted(manager, adsTypeEnum, false);
            }

            @Override
            public void onVideoError() {
                logInfo("RewardVideoAd onVideoError");
                if (callback != null) {
                    callback.onMessage("onVideoError", "");
                }
                // This event carries no error detail, so an error built from code 0 and an empty
                // message goes to onAdLoadError rather than onAdError.
                onAdLoadError(createError(0, ""), placementId, adsTypeEnum, false);
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Only logs. The verify result, amount and name are not forwarded; delivery of the
                // reward is reported from onRewardArrived instead.
                logInfo("RewardVideoAd onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                // The reward flag, amount and bundle are ignored; onAdStateChanged receives only
                // the manager, the type and the flag.
                logInfo("RewardVideoAd onRewardArrived");
                if (callback != null) {
                    callback.onMessage("onRewardArrived", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdStateChanged(manager, adsTypeEnum, false);
            }

            @Override
            public void onSkippedVideo() {
                logInfo("RewardVideoAd onSkippedVideo");
                if (callback != null) {
                    callback.onMessage("onSkippedVideo", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdHook(manager, adsTypeEnum, false);
            }
        };

        // Mirrors the main listener for the play-again video and passes true as the last argument.
        // It reads the same mttRewardVideoAd field, so both videos resolve to the same mediation
        // manager. Some callback messages carry a RewardVideoPlayAgainAd prefix, while bar click
        // and complete reuse the main listener's names.
        mPlayAgainILReward = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                logInfo("RewardVideoPlayAgainAd onAdShow");
                if (callback != null) {
                    callback.onMessage("RewardVideoPlayAgainAd onAdShow", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdShown(manager, adsTypeEnum, true);
                onAdImpression(manager, adsTypeEnum, true);
            }

            @Override
            public void onAdVideoBarClick() {
                logInfo("RewardVideoPlayAgainAd onAdVideoBarClick");
                if (callback != null) {
                    callback.onMessage("onAdVideoBarClick", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onVideoBarClicked(manager, adsTypeEnum, true);

            }

            @Override
            public void onAdClose() {
                logInfo("RewardVideoPlayAgainAd onAdClose");
                if (callback != null) {
                    callback.onMessage("RewardVideoPlayAgainAd onAdClose", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdClosed(manager, adsTypeEnum, true);
            }

            //视频播发完成回调
            @Override
            public void onVideoComplete() {
                logInfo("RewardVideoPlayAgainAd onVideoComplete");
                if (callback != null) {
                    callback.onMessage("onVideoComplete", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onVideoCompleted(manager, adsTypeEnum, true);
            }

            @Override
            public void onVideoError() {
                logInfo("RewardVideoPlayAgainAd onVideoError");
                if (callback != null) {
                    callback.onMessage("RewardVideoPlayAgainAd onVideoError", "");
                }
                onAdLoadError(createError(0, ""), placementId, adsTypeEnum, true);
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {
                // Only logs, as in the main listener.
                logInfo("RewardVideoAd play again reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                logInfo("RewardVideoPlayAgainAd onRewardArrived");
                if (callback != null) {
                    callback.onMessage("RewardVideoPlayAgainAd onRewardArrived", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdStateChanged(manager, adsTypeEnum, true);
            }

            @Override
            public void onSkippedVideo() {
                logInfo("RewardVideoPlayAgainAd onSkippedVideo");
                if (callback != null) {
                    callback.onMessage("RewardVideoPlayAgainAd onSkippedVideo", "");
                }
                MediationRewardManager manager = null;
                if (mttRewardVideoAd != null) {
                    manager = mttRewardVideoAd.getMediationManager();
                }
                onAdHook(manager, adsTypeEnum, true);
            }
        };

    }

    /**
     * Checks before any SDK call. A null type stops the load. A placement id that is empty or
     * equals "0" also stops it and shows a hint on the activity. The id checked here is the value
     * that AdInfoEncryptor returned in the public methods.
     */
    private void loadAdInner(Activity activity,
                             String placementId,
                             AdsResourceEnum adsTypeEnum,
                             AdMessageCallback callback,
                             boolean showImmediately) {
        if (adsTypeEnum == null) {
            logError("loadAnsShowAdInner, but adsTypeEnum is null");
            return;
        }
        // 如果placementId为空，直接返回，检查广告位开关有没有打开
        if (TextUtils.isEmpty(placementId) || "0".equals(placementId)) {
            logError("loadAnsShowAdInner, but adsTypeEnum is null");
            showHint(activity, "placementId 为空，当前广告位没有开启");
            return;
        }
        loadAd(activity, placementId, adsTypeEnum, callback, showImmediately);
    }

    /**
     * Needs a stored ad and only logs without one. The placementId and callback parameters are
     * unused, since the listeners already captured them. Both listeners are attached before
     * showRewardVideoAd, so events from this show reach the listeners of the latest load.
     */
    private void showAd(Activity activity, String placementId, AdMessageCallback callback) {
        if (mttRewardVideoAd == null) {
            logInfo("请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mttRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);
        mttRewardVideoAd.setRewardPlayAgainInteractionListener(mPlayAgainILReward);
        mttRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * 先加载广告，不展示广告 -- >展示广告
     *
     * @param placementId
     */
    public void preloadAd(Activity activity, String placementId) {
        // Loads with no callback and with showImmediately false, so the ad is only stored in
        // mttRewardVideoAd when it arrives.
        logDebug("preloadRewardAd");
        loadAdInner(activity, AdInfoEncryptor.encryptAdInfo(placementId), AdsResourceEnum.CSJ_REWARD, null, false);
    }

    /**
     * 加载广告后，立即展示广告
     *
     * @param placementId
     */
    public void loadAndShowAd(Activity activity, String placementId) {
        // Follows the same path as preloadAd but with showImmediately true, so the load listener
        // shows the ad as soon as it is delivered or cached.
        logDebug("loadAnsShowAd");
        loadAdInner(activity, AdInfoEncryptor.encryptAdInfo(placementId), AdsResourceEnum.CSJ_REWARD, null, true);
    }

    /**
     * Destroys the stored ad's mediation manager when it has one, then drops the reference. The
     * listeners stay set, so events arriving afterwards pass a null manager to the hooks.
     */
    public void destroyAd() {
        if (mttRewardVideoAd != null) {
            if (mttRewardVideoAd.getMediationManager() != null) {
                mttRewardVideoAd.getMediationManager().destroy();
            }
            mttRewardVideoAd = null;
        }
    }
}
