/*
 * Static helpers for an ad adapter. They read typed values out of loosely typed maps from a
 * mediation layer, query the ad SDK version, and probe ad objects for optional methods by
 * reflection. Each map reader looks up one key and accepts the value only when its runtime type
 * matches (Integer, Double or String). Otherwise it returns a fixed default, so a missing or
 * wrongly typed entry does not throw. Version gating runs from getSdkVersion through
 * isSdkVersionAtLeast to compareVersion, and shouldUseDynamicAdapter combines the loader's bidding
 * mode with two slot flags.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MApiIMediationViewBinderReversal;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.ks.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Map;
import java.util.function.Function;

public class KsAdUtils {

    // True when "q_x_c" or "wf_q_x_c" in the init ADN map is 1
    public static boolean isQxcEnabled(MediationInitConfig config) {

        // A null config gives false before any map access.
        if (config == null) return false;

        // Any Throwable from the config accessors is swallowed, so callers only ever see false on
        // failure.
        try {
            Map<String, Object> initAdnMap = config.getInitAdnMap();
            if (initAdnMap == null) return false;

            Object qxcObj = initAdnMap.get("q_x_c");

            // Only a boxed Integer counts, so a Long 1, a Double 1.0 or the string "1" all leave
            // the flag off; "wf_q_x_c" is consulted only when "q_x_c" is not 1.
            if (qxcObj instanceof Integer && (int) qxcObj == 1) {
                return true;
            }

            Object wfQxcObj = initAdnMap.get("wf_q_x_c");

            if (wfQxcObj instanceof Integer && (int) wfQxcObj == 1) {
                return true;
            }

        } catch (Throwable ignored) {
        }


        return false;
    }

    public static float dpToPx(Context context, float dp) {
        // A null context gives 0 rather than throwing.
        if (context == null) return 0;
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the float is not rounded here, so truncating it to int afterwards
        // rounds to nearest: dp 3 at density 1.5 gives 5.0, and dp 10 at density 2.75 gives 28.0.
        return dp * scale + 0.5f;
    }

    // Maps 1 to 4 and 2 to 3; anything else gives -1
    public static int mapSlotType(int slotType) {
        int result = -1;
        switch (slotType) {
            case 2:
                result = 3;
                break;
            case 1:
                result = 4;
                break;
            default:
                break;
        }
        return result;
    }

    public static int getScreenWidth(Context context) {
        // Requires a non-null context; the application context is used so the metrics do not
        // depend on the caller's component.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static long getBidEcpm(Map<String, Object> mediaInfo) {
        long bidEcpm = 0;
        if (mediaInfo == null) return bidEcpm;
        Object bidEcpmObj = mediaInfo.get("bidEcpm");
        // Only a Double is accepted; longValue truncates toward zero, so 12.9 becomes 12, and an
        // Integer or Long entry leaves the result at 0.
        if (bidEcpmObj instanceof Double) {
            bidEcpm = ((Double) bidEcpmObj).longValue();
        }
        return bidEcpm;
    }

    public static String getSdkVersion() {
        try {
            return KsAdSDK.getSDKVersion();
        } catch (Throwable ignore) {
        }
        // Fallback when the SDK call throws; "0.0" is compared segment by segment by isSdkVersionAtLeast.
        return "0.0";
    }

    public static MediationViewBinder buildViewBinder(Function<SparseArray<Object>, Object> func) {
        // A null function gives a null binder, which callers must handle.
        if (func == null) return null;
        MApiIMediationViewBinderReversal mViewBind = new MApiIMediationViewBinderReversal(func);
        // Each group image id is passed to its own setter.
        return new MediationViewBinder.Builder(mViewBind.getLayoutId())
                .callToActionId(mViewBind.getCallToActionId())
                .addExtras(mViewBind.getExtras())
                .descriptionTextId(mViewBind.getDecriptionTextId())
                .groupImage1Id(mViewBind.getGroupImage1Id())
                .groupImage2Id(mViewBind.getGroupImage2Id())
                .groupImage3Id(mViewBind.getGroupImage3Id())
                .iconImageId(mViewBind.getIconImageId())
                .mainImageId(mViewBind.getMainImageId())
                .mediaViewIdId(mViewBind.getMediaViewId())
                .logoLayoutId(mViewBind.getLogoLayoutId())
                .shakeViewContainerId(mViewBind.getShakeViewContainerId())
                .titleId(mViewBind.getTitleId())
                .sourceId(mViewBind.getSourceId())
                .build();
    }

    /**
     * True for a client-bidding loader whose slot has dynamic_adapter_type 1,
     * or for a loader with bidding type 0 whose slot has wf_dynamic_adapter_type 1.
     */
    public static boolean shouldUseDynamicAdapter(MediationAdLoaderBaseFunction biddingAdLoader, MediationAdSlotValueSet slotValueSet) {
        if (biddingAdLoader == null || slotValueSet == null) {
            return false;
        }

        boolean bUseDynamicAdapter = KsAdUtils.isDynamicAdapter(slotValueSet);

        boolean bClientBidding = biddingAdLoader.isClientBidding();
        boolean dynamicWFAdn = isWfDynamicAdapter(slotValueSet);
        boolean cacheBidding = false;
        // If getBiddingType throws, cacheBidding stays false and only the client-bidding branch
        // can make the result true.
        try {
            cacheBidding = biddingAdLoader.getBiddingType() == 0;
        } catch (Throwable ignored) {
        }

        // Example: a loader that is not client bidding, with bidding type 0 and
        // wf_dynamic_adapter_type 1, returns true even when dynamic_adapter_type is absent.
        return (bUseDynamicAdapter && bClientBidding) || (dynamicWFAdn && cacheBidding);
    }

    /**
     * 是否动态Adapter：
     * dynamic_adapter_type == 1
     */
    private static boolean isDynamicAdapter(MediationAdSlotValueSet slotValueSet) {
        boolean result = false;
        Map<String, Object> extraObject = slotValueSet.getExtraObject();
        // A slot with no extra map is treated as not dynamic.
        if (extraObject != null) {
            Object mediaInfo = slotValueSet.getExtraObject().get("dynamic_adapter_type");
            if (mediaInfo instanceof Integer && ((int) mediaInfo) == 1) {
                result = true;
            }
        }
        return result;
    }

    public static boolean hasSetBidEcpm(Object rewardAd) {
        // Probes for a public setBidEcpm(long, long) on the ad object's runtime class.
        return hasMethod(rewardAd, "setBidEcpm", long.class, long.class);
    }

    private static boolean hasMethod(Object rewardAd, String method, Class<?>... parameterTypes) {
        if (rewardAd == null || TextUtils.isEmpty(method)) {
            return false;
        }
        Class<?> cls = rewardAd.getClass();
        try {
            // getMethod finds public methods only, including inherited ones, so a non-public
            // method with this signature still counts as absent.
            cls.getMethod(method, parameterTypes);
            return true;
        } catch (NoSuchMethodException e) {
            // A missing method is logged and reported as false instead of failing the caller.
            MediationApiLog.i("-------ks_no_method --------- " + e.getMessage());
        }
        return false;
    }

    public static boolean isSdkVersionAtLeast(String versionName) {
        String sdkVersion = getSdkVersion();
        // An empty SDK version or an empty target version makes the check fail.
        if (TextUtils.isEmpty(sdkVersion) || TextUtils.isEmpty(versionName)) {
            return false;
        }
        // Dot-separated segments are compared numerically, so "3.3.10" sorts after "3.3.9".
        return compareVersion(sdkVersion, versionName) >= 0;
    }

    /**
     * Returns a negative, zero or positive value whose sign alone matters.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            // The shorter version is padded with "0" segments, so "3.3" and "3.3.0" compare equal.
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                // A segment that is not a plain number falls back to string order for that segment
                // only: "1beta" against "2" compares lexically and sorts first.
                c = sa.compareTo(sb);
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * 是否WF动态Adapter：
     * wf_dynamic_adapter_type == 1
     */
    private static boolean isWfDynamicAdapter(MediationAdSlotValueSet slotValueSet) {
        boolean result = false;
        Map<String, Object> extraObject = slotValueSet.getExtraObject();
        // As in isDynamicAdapter, a missing extra map means false.
        if (extraObject != null) {
            Object mediaInfo = slotValueSet.getExtraObject().get("wf_dynamic_adapter_type");
            if (mediaInfo instanceof Integer && ((int) mediaInfo) == 1) {
                result = true;
            }
        }
        return result;
    }

    public static long getLossBidEcpm(Map<String, Object> o) {
        long lossBidEcpm = 0;
        if (o == null) return lossBidEcpm;
        Object obj = o.get("lossBidEcpm");
        // Same Double-only rule and truncation toward zero as getBidEcpm.
        if (obj instanceof Double) {
            lossBidEcpm = ((Double) obj).longValue();
        }

        return lossBidEcpm;
    }

    public static boolean hasReportAdExposureFailed(Object rewardAd) {
        // Probes for a public reportAdExposureFailed(int, AdExposureFailedReason) on the ad
        // object.
        return hasMethod(rewardAd, "reportAdExposureFailed", int.class, AdExposureFailedReason.class);
    }

    public static int getFailureCode(Map<String, Object> o) {
        // Defaults to 0 when the map is null or the entry is not an Integer.
        int failureCode = 0;
        if (o == null) return failureCode;
        Object obj = o.get("failureCode");
        if (obj instanceof Integer) {
            failureCode = (int) obj;
        }

        return failureCode;
    }

    public static int getAdType(Map<String, Object> o) {
        // Defaults to 2 when the map is null or the entry is not an Integer.
        int adType = 2;
        if (o == null) return adType;
        Object obj = o.get("adType");
        if (obj instanceof Integer) {
            adType = (int) obj;
        }

        return adType;
    }

    public static int getBidEcpmInt(Map<String, Object> o) {
        int bidEcpm = 0;
        if (o == null) return bidEcpm;
        Object bidEcpmObj = o.get("bidEcpm");
        if (bidEcpmObj instanceof Double) {
            // Narrowing a double to int saturates, so 3.0E10 becomes 2147483647, while 7.8 becomes
            // 7.
            bidEcpm = ((Double) bidEcpmObj).intValue();
        }
        return bidEcpm;
    }

    public static String getAdnName(Map<String, Object> o) {
        // "other" is returned when the map is null or the entry is not a String.
        String adnName = "other";
        if (o == null) return adnName;
        Object obj = o.get("adnName");
        if (obj instanceof String) {
            adnName = (String) obj;
        }

        return adnName;
    }

}
