/*
 * Loads ads from KsAdSDK for a mediation slot and reports the results to a KsNativeLoader. loadAd
 * decides whether to load on ThreadHelper or on the calling thread. loadAdInternal then turns the
 * slot into a KsScene and sends express slots to loadFeedAds and all others to loadNativeAds. Both
 * loaders report failures through notifyAdFailed and successes through notifyAdSuccess, with one
 * bridge function per wrapped ad. The useDynamicAdapter field is written in loadAd and read later
 * inside the SDK callbacks, so loadAd must set it before any loader method runs.
 */
package ads.util;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class KsAdLoader {

    /**
     * Overwritten on every loadAd call; the callbacks read it when they fire, not when the request
     * is made.
     */
    private boolean useDynamicAdapter;

    private void loadFeedAds(Context context, KsScene ksScene, MediationAdSlotValueSet mediationAdSlot, KsNativeLoader ksNativeLoader) {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // The request is only made when the SDK hands back a load manager.
        if (loadManager != null) {
            loadManager.loadConfigFeedAd(ksScene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    //请求失败
                    ksNativeLoader.notifyAdFailed(code, msg);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                    //请求成功
                    if (feedAdList == null || feedAdList.isEmpty()) {
                        ksNativeLoader.notifyAdFailed(80001, "返回广告位列表空");
                        return;
                    }
                    List<Object> mediationNativeManagerList = new ArrayList<>();
                    // Null entries are skipped, so the reported list can be shorter than the SDK
                    // list: three ads with one null give two bridges, and if every entry is null
                    // an empty list reaches notifyAdSuccess.
                    for (KsFeedAd ksFeedAd : feedAdList) {
                        if (ksFeedAd != null) {
                            // getGMBridge is called once per ad, and the value it returns is both
                            // given to the adapter and added to the reported list.
                            Function<SparseArray<Object>, Object> gmBridge = ksNativeLoader.getGMBridge();
                            // the adapter is created for its effect on the bridge; the bridge is what gets reported
                            new FeedAdBridge(context, ksFeedAd, mediationAdSlot, gmBridge, ksNativeLoader, useDynamicAdapter);
                            mediationNativeManagerList.add(gmBridge);
                        }
                    }
                    ksNativeLoader.notifyAdSuccess(mediationNativeManagerList);
                }
            });
        }
    }

    private void loadNativeAds(Context context, KsScene ksScene, MediationAdSlotValueSet mediationAdSlot, KsNativeLoader ksNativeLoader) {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    ksNativeLoader.notifyAdFailed(code, msg);
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> nativeAdList) {
                    //请求成功
                    if (nativeAdList == null || nativeAdList.isEmpty()) {
                        ksNativeLoader.notifyAdFailed(80001, "返回广告位列表空");
                        return;
                    }
                    List<Object> mediationNativeManagerList = new ArrayList<>();
                    // Entries are not null-checked on this path, so every element of the list is
                    // passed to NativeAdBridge.
                    for (KsNativeAd nativeAd : nativeAdList) {
                        Function<SparseArray<Object>, Object> gmBridge = ksNativeLoader.getGMBridge();
                        // the adapter is created for its effect on the bridge; the bridge is what gets reported
                        new NativeAdBridge(context, nativeAd, mediationAdSlot, gmBridge, ksNativeLoader, useDynamicAdapter);
                        mediationNativeManagerList.add(gmBridge);
                    }
                    ksNativeLoader.notifyAdSuccess(mediationNativeManagerList);
                }
            });
        }
    }

    private void loadAdInternal(Context context, MediationAdSlotValueSet mediationAdSlot, KsNativeLoader ksNativeLoader) {
        long posId;
        try {
            // Any exception while parsing the slot ID reports failure code 80001 and stops the
            // load before a scene is built.
            posId = Long.valueOf(mediationAdSlot.getADNId());
        } catch (Exception e) {
            ksNativeLoader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder sceneBuilder = new KsScene.Builder(posId).adNum(mediationAdSlot.getAdCount());

        // An explicit pixel width wins, then the express width converted from dp, then the screen
        // width; for example, width 0 and express width 300f gives the pixel value of 300 dp. With
        // a null context no width is set on the scene.
        if (context != null) {
            int width = KsAdUtils.getScreenWidth(context);
            if (mediationAdSlot.getWidth() != 0) {
                width = mediationAdSlot.getWidth();
            } else if (mediationAdSlot.getExpressWidth() != 0f) {
                width = (int) KsAdUtils.dpToPx(context, mediationAdSlot.getExpressWidth());
            }
            sceneBuilder = sceneBuilder.width(width);
        }
        if (mediationAdSlot.isExpress()) {
            //渲染的广告
            loadFeedAds(context, sceneBuilder.build(), mediationAdSlot, ksNativeLoader);
        } else {
            //concat ks ext
            Map<String, Object> extData = mediationAdSlot.getExtraObject();
            if (extData != null) {
                Object ksEnableRotate = extData.get("ksEnableRotate");
                // The rotate flag is applied only when ksEnableRotate is a Boolean; if it is
                // absent or of another type, the scene keeps its default.
                if (ksEnableRotate instanceof Boolean) {
                    boolean enableRotate = (Boolean) ksEnableRotate;
                    try {
                        sceneBuilder.setNativeAdExtraData(new NativeAdExtraData().setEnableRotate(enableRotate));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
            loadNativeAds(context, sceneBuilder.build(), mediationAdSlot, ksNativeLoader);
        }
    }

    public void loadAd(Context context, MediationAdSlotValueSet mediationAdSlot, KsNativeLoader ksNativeLoader) {

        // Decided before loading and kept in the field so the SDK callbacks pass the same mode to
        // each bridge.
        useDynamicAdapter = KsAdUtils.shouldUseDynamicAdapter(ksNativeLoader, mediationAdSlot);

        if (useDynamicAdapter) {
            ThreadHelper.execute(new Runnable() {
                @Override
                public void run() {
                    loadAdInternal(context.getApplicationContext(), mediationAdSlot, ksNativeLoader);
                    // Inside the anonymous Runnable, getClass() returns the Runnable's class, not
                    // KsAdLoader.
                    ThreadHelper.saveSample(getClass().getName(), context.getApplicationContext());
                }
            });
        }else {
            // Loading runs on the caller's thread here, and saveSample is not called.
            loadAdInternal(context.getApplicationContext(), mediationAdSlot, ksNativeLoader);
        }

    }
}
