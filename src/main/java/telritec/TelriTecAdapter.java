/*
 * Adapts a rewarded-video ad SDK to a mediation bridge. The host drives it through call or
 * applyFunction with integer codes, which route to load, show, readiness, destroy,
 * bid-notification and request-id handlers. startLoad builds a RewardVideoAD and loads it. The SDK
 * then reports through rewardListener, which sends load success or failure to the loader and packs
 * show, click, close, completion and reward events into SparseArrays passed to callback. The
 * serverBidding flag decides whether each step runs directly or is handed to ThreadHelper, and
 * readiness and request-id lookups wait at most 500 ms for a result.
 */
package telritec;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.gdt.GdtRewardLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class TelriTecAdapter extends MediationBaseAdBridge {

    /**
     * Null until loadAd runs and null again after onDestroy. The show, bid, readiness and
     * request-id paths all check it before use.
     */
    private RewardVideoAD rewardVideoAd;
    private final MediationAdSlotValueSet slotValueSet;
    private final Function callback;
    private final GdtRewardLoader loader;
    /**
     * Computed once in the constructor and never reassigned afterwards. It selects the threaded
     * variant of load, show, readiness, request id and bid notifications.
     */
    private boolean serverBidding;

    public TelriTecAdapter(MediationAdSlotValueSet netWorkSlotId, Function callback, GdtRewardLoader loader) {
        super(netWorkSlotId, callback);
        slotValueSet = netWorkSlotId;
        this.callback = callback;
        this.loader = loader;
        this.serverBidding = LossReasonConverter.isServerBiddingEnabled(loader, slotValueSet);
    }

    /**
     * Submits the local readiness check through ThreadHelper.submit and blocks the caller for at
     * most 500 ms. A null result, a timeout, an interruption or an exception in the check all
     * yield AD_IS_NOT_READY.
     */
    private AdIsReadyStatus getReadyStatusAsync() {
        Future<AdIsReadyStatus> future = ThreadHelper.submit(new Callable<AdIsReadyStatus>() {
            @Override
            public AdIsReadyStatus call() {
                return getLocalReadyStatus();
            }
        });
        try {
            AdIsReadyStatus readyStatus = future.get(500L, TimeUnit.MILLISECONDS);
            if (null != readyStatus) {
                return readyStatus;
            }
            return AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * Ready only when an ad object exists and its isValid returns true, so never-loaded and
     * destroyed adapters both read as not ready.
     */
    private AdIsReadyStatus getLocalReadyStatus() {
        if (null == rewardVideoAd || !rewardVideoAd.isValid()) {
            return AdIsReadyStatus.AD_IS_NOT_READY;
        } else {
            return AdIsReadyStatus.AD_IS_READY;
        }
    }

    /**
     * The Activity is captured and showLoadedAd runs later inside the posted Runnable, so this
     * method returns before the ad is shown.
     */
    private void showOnUiThread(final Activity activity) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadedAd(activity);
            }
        });
    }

    /**
     * Posts loadAd to ThreadHelper.runOnBackground and then records the load with the Runnable's
     * own class name and the given context. startLoad calls it only when serverBidding is set.
     */
    private void loadOnUiThread(final Context applicationContext) {
        ThreadHelper.runOnBackground(new Runnable() {
            @Override
            public void run() {
                loadAd(applicationContext.getApplicationContext());
                ThreadHelper.recordLoad(getClass().getName(), applicationContext);
            }
        });
    }

    /**
     * Does nothing when no ad is loaded. When the loader reports server bidding, the ad's own eCPM
     * is set as its bid price just before showAD.
     */
    private void showLoadedAd(Activity activity) {
        if (null != rewardVideoAd) {
            if (loader.isServerBidding()) {
                rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
            }
            rewardVideoAd.showAD(activity);
        }
    }

    @JProtect
    private void loadAd(Context applicationContext) {
        boolean videoSoundEnable = !slotValueSet.isMuted();
        // A non-empty adm from the loader selects the constructor that takes it; otherwise the ad
        // is built from the network id alone. Either way, rewardListener receives the SDK events.
        if (!TextUtils.isEmpty(loader.getAdm())) {
            rewardVideoAd = new RewardVideoAD(applicationContext, loader.getAdnId(), this.rewardListener,
                    videoSoundEnable, loader.getAdm());
        } else {
            rewardVideoAd = new RewardVideoAD(applicationContext, loader.getAdnId(), this.rewardListener,
                    videoSoundEnable);
        }
        // Verification options come from the slot's user id and the "gdt" entry of its extra map.
        // String.valueOf turns any object type in that entry into text.
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        String userId = slotValueSet.getUserId();
        if (null != userId) {
            builder.setUserId(userId);
        }
        String customData = null;
        Map<String, Object> extraObject = slotValueSet.getExtraObject();
        if (null != extraObject) {
            Object userData = extraObject.get("gdt");
            if (null != userData) {
                customData = String.valueOf(userData);
                builder.setCustomData(customData);
            }
        }
        // Options are attached only when some field was set. For example, a null userId with no
        // "gdt" entry leaves the ad without verification options.
        if (null != userId || !TextUtils.isEmpty(customData)) {
            rewardVideoAd.setServerSideVerificationOptions(builder.build());
        }
        // Results of this request arrive through rewardListener, in onADLoad or onError.
        rewardVideoAd.loadAD();
    }

    private boolean isSupported() {
        return true;
    }

    /**
     * Both branches return null when no request id is available; the server-bidding branch also
     * returns null if the 500 ms wait runs out.
     */
    private String getRequestId() {
        if (serverBidding) {
            return getRequestIdAsync();
        } else {
            return getRequestIdFromAd();
        }
    }

    /**
     * Looks up "request_id" in the ad's extra-info map. Any Throwable from the lookup, including a
     * null map, is swallowed and yields null, as do a missing key and an absent ad.
     */
    private String getRequestIdFromAd() {
        try {
            if (null != rewardVideoAd) {
                Object requestId = rewardVideoAd.getExtraInfo().get("request_id");
                if (null != requestId) {
                    return requestId.toString();
                }
            }
        } catch (Throwable e) {
            // extra info unavailable; fall through to null
        }
        return null;
    }

    /**
     * Waits at most 500 ms. A timeout or failure prints the stack trace and returns null.
     */
    private String getRequestIdAsync() {
        Future<String> future = ThreadHelper.submit(new Callable<String>() {

            @Override
            public String call() {
                return getRequestIdFromAd();
            }
        });
        try {
            return future.get(500L, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller's context is replaced by its application context before either path. With
     * serverBidding the load is posted and this returns at once; otherwise loadAd runs on the
     * calling thread.
     */
    public void startLoad(Context applicationContext) {
        LossReasonConverter.checkExtras(slotValueSet.getExtraObject());
        boolean serverBidding = this.serverBidding;
        applicationContext = applicationContext.getApplicationContext();
        if (serverBidding) {
            loadOnUiThread(applicationContext);
        } else {
            loadAd(applicationContext);
        }
    }

    @JProtect
    public void showRewardAd(Activity activity) {
        if (serverBidding) {
            showOnUiThread(activity);
        } else {
            showLoadedAd(activity);
        }
    }

    /**
     * Only client-bidding loaders that hold a loaded ad send a win notice. The price sent is
     * getCpm cast to int.
     */
    public void notifyBidWin(Map<String, Object> extra) {
        if (!loader.isClientBidding()) {
            return;
        }
        if (null == rewardVideoAd) {
            return;
        }
        try {
            // The ad is copied into a final local so the posted Runnable still holds it if
            // onDestroy later nulls the field.
            final RewardVideoAD ad = rewardVideoAd;
            if (serverBidding) {
                ThreadHelper.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        ad.sendWinNotification((int) getCpm());
                    }
                });
            } else {
                rewardVideoAd.sendWinNotification((int) getCpm());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs client bidding, a loaded ad and a non-null map whose "bidding_lose_reason" entry is a
     * BiddingLossReason; any other input returns silently. The reason is mapped to an int by
     * LossReasonConverter and sent with 0 and null for the other two arguments.
     */
    public void notifyBidLoss(Map<String, Object> extra) {
        if (!loader.isClientBidding()) {
            return;
        }
        if (null == rewardVideoAd) {
            return;
        }
        if (null == extra) {
            return;
        }
        try {
            Object reason = extra.get("bidding_lose_reason");
            if (!(reason instanceof MediationConstant.BiddingLossReason)) {
                return;
            }
            MediationConstant.BiddingLossReason biddingLossReason =
                    (MediationConstant.BiddingLossReason) reason;
            int lossReason = LossReasonConverter.convert(biddingLossReason);
            final RewardVideoAD ad = rewardVideoAd;
            if (serverBidding) {
                ThreadHelper.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        ad.sendLossNotification(0, lossReason, null);
                    }
                });
            } else {
                rewardVideoAd.sendLossNotification(0, lossReason, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results go straight back for the destroyed, ready, supported and request-id codes. Every
     * other code, including unknown ones, falls through to checkClassType for callBackClass.
     */
    @Override
    public <T> T applyFunction(int code, SparseArray<Object> values, Class<T> callBackClass) {
        if (code == 8113) {
            // The Activity is read from key 20033; if that yields null, nothing is shown.
            Activity activity = MediationValueUtil.objectValue(values.get(20033), Activity.class, null);
            if (activity != null) {
                showRewardAd(activity);
            }
        } else if (code == 8109) {
            onDestroy();
        } else if (code == 8120) {
            return (T) Boolean.valueOf(hasDestroyed());
        } else if (code == 8121) {
            return (T) isReadyStatus();
        } else if (code == 8211) {
            return (T) Boolean.valueOf(isSupported());
        } else if (code == 8142) {
            MediationApiLog.i("TelriTec", "GdtSplashLoader bidWinNotify");
            // Both bid codes take their map from key 8006 and drop the request when that map is
            // null.
            Map map = MediationValueUtil.objectValue(values.get(8006), Map.class, null);
            if (null != map) {
                notifyBidWin(map);
            }
        } else if (code == 8144) {
            MediationApiLog.i("TelriTec", "GdtSplashLoader bidLoseNotify");
            Map map = MediationValueUtil.objectValue(values.get(8006), Map.class, null);
            if (null != map) {
                notifyBidLoss(map);
            }
        } else if (code == 8147) {
            return (T) getRequestId();
        }
        return MediationValueUtil.checkClassType(callBackClass);
    }

    @Override
    public <T> T call(int code, ValueSet values, Class<T> callBackClass) {
        if (code == 8113) {
            Activity activity = values.objectValue(20033, Activity.class);
            if (activity != null) {
                showRewardAd(activity);
            }
        } else if (code == 8109) {
            onDestroy();
        } else if (code == 8120) {
            return (T) Boolean.valueOf(hasDestroyed());
        } else if (code == 8121) {
            return (T) isReadyStatus();
        } else if (code == 8211) {
            return (T) Boolean.valueOf(isSupported());
        } else if (code == 8142) {
            MediationApiLog.i("TelriTec", "GdtSplashLoader bidWinNotify");
            Map map = values.objectValue(8006, Map.class);
            if (null != map) {
                notifyBidWin(map);
            }
        } else if (code == 8144) {
            MediationApiLog.i("TelriTec", "GdtSplashLoader bidLoseNotify");
            Map map = values.objectValue(8006, Map.class);
            if (null != map) {
                notifyBidLoss(map);
            }
        } else if (code == 8147) {
            return (T) getRequestId();
        }
        return MediationValueUtil.checkClassType(callBackClass);
    }

    @Override
    public boolean hasDestroyed() {
        // True whenever no ad object is held, which includes the time before the first load.
        return rewardVideoAd == null;
    }

    @Override
    public AdIsReadyStatus isReadyStatus() {
        // Under server bidding, readiness goes through the bounded 500 ms wait; otherwise it is
        // checked directly.
        if (serverBidding) {
            return getReadyStatusAsync();
        } else {
            return getLocalReadyStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; nothing is called on the ad itself. After this, show and bid
        // calls become no-ops and readiness reads as not ready.
        if (null != rewardVideoAd) {
            rewardVideoAd = null;
        }
    }

    @Override
    public ValueSet values() {
        return null;
    }

    /**
     * The load outcome is reported to the loader, while user-facing events go to callback.
     */
    RewardVideoADListener rewardListener = new RewardVideoADListener() {

        @Override
        @JProtect
        public void onADLoad() {
            if (rewardVideoAd != null) {
                if (loader.isClientBidding()) {
                    // Client bidding stores the ad's eCPM as the price, with -1 mapped to 0. Multi
                    // bidding stores the eCPM level as a tag instead. Either is set before success
                    // is reported.
                    setCpm(rewardVideoAd.getECPM() != -1 ? rewardVideoAd.getECPM() : 0);
                } else if (loader.isMultiBidding()) {
                    setLevelTag(rewardVideoAd.getECPMLevel());
                } else if (loader.isServerBidding()) {
                }
                loader.notifyAdSuccess(TelriTecAdapter.this, callback);
            } else {
                //回调到mediation sdk错误码
                loader.notifyAdFailed(80001,
                        "load成功但广告为空");
            }
        }

        @Override
        public void onADExpose() {
        }

        @Override
        @JProtect
        public void onReward(Map<String, Object> map) {
            if (callback != null) {
                // Besides the event code and Void.class, the reward event carries a true flag, the
                // slot's reward amount and name, and the SDK's reward map under four further keys.
                SparseArray<Object> values = new SparseArray<Object>();
                values.put(-99999987, 8231);
                values.put(-99999985, Void.class);
                values.put(8017, true);
                values.put(8018, slotValueSet.getRewardAmount());
                values.put(8019, slotValueSet.getRewardName());
                values.put(8020, map);
                callback.apply(values);
            }
        }

        @Override
        @JProtect
        public void onVideoComplete() {
            if (callback != null) {
                // Like the click, close and show handlers, this posts a two-entry SparseArray with
                // its event code under -99999987 and Void.class under -99999985. It does nothing
                // when callback is null.
                SparseArray<Object> values = new SparseArray<Object>();
                values.put(-99999987, 8118);
                values.put(-99999985, Void.class);
                callback.apply(values);
            }
        }

        @Override
        @JProtect
        public void onADClick() {
            if (callback != null) {
                SparseArray<Object> values = new SparseArray<Object>();
                values.put(-99999987, 8115);
                values.put(-99999985, Void.class);
                callback.apply(values);
            }
        }

        @Override
        @JProtect
        public void onVideoCached() {
            // Cache completion is passed to the loader with -1 and an empty message.
            loader.notifyAdCache(callback, -1, "");
        }

        @Override @JProtect public void onError(AdError adError) {
            // SDK errors are passed on with their own code and message. A null error is reported
            // with code 80001, the same code onADLoad uses for a missing ad.
            if (adError != null) {
                loader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                //回调到mediation sdk错误码
                loader.notifyAdFailed(80001, "error is null");
            }
        }

        @Override
        @JProtect
        public void onADClose() {
            if (callback != null) {
                SparseArray<Object> values = new SparseArray<Object>();
                values.put(-99999987, 8116);
                values.put(-99999985, Void.class);
                callback.apply(values);
            }
        }

        @Override @JProtect public void onADShow() {
            if (callback != null) {
                SparseArray<Object> values = new SparseArray<Object>();
                values.put(-99999987, 8230);
                values.put(-99999985, Void.class);
                callback.apply(values);
            }
        }
    };
}
