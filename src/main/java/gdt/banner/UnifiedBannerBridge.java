/*
 * Adapts one banner view to a mediation bridge protocol: the mediation layer calls applyFunction
 * or call with an integer function id. Each id either reads banner state (validity, price, price
 * level, extra info), forwards a bid win or loss, destroys the banner, or stores an event
 * callback. Both entry points run the same dispatch and differ only in how arguments are read. The
 * callback stored by id 40009 is used by the reportEvent methods, which do nothing until it is
 * set.
 */
package gdt.banner;

import telritec.LossReasonConverter;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.proto.BaseFunction;
import com.bytedance.msdk.adapter.ks.base.proto.BridgeWrapper;
import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Map;
import java.util.function.Function;

public class UnifiedBannerBridge extends BaseFunction implements Bridge {

    /**
     * Set only by function id 40009 on either entry point, and replaced on each such call.
     */
    private Function<SparseArray<Object>, Object> callback;
    private UnifiedBannerView bannerView;

    /**
     * The view is fixed for the bridge's lifetime; destroying it through id 40011 does not clear
     * the field, so later ids still reach the same view object.
     */
    public UnifiedBannerBridge(UnifiedBannerView bannerView) {
        this.bannerView = bannerView;
    }

    private void notifyWin(int ecpm) {
        if (bannerView != null) {
            bannerView.sendWinNotification(ecpm);
        }
    }

    /**
     * A notification goes out only when the bidding_lose_reason entry is a BiddingLossReason; a
     * null map, a null view, a missing key or another value type returns without sending anything.
     */
    private void notifyLoss(Map<String, Object> map) {
        if (map == null || bannerView == null) {
            return;
        }
        Object reasonObject = map.get("bidding_lose_reason");
        if (reasonObject instanceof MediationConstant.BiddingLossReason) {
            MediationConstant.BiddingLossReason bidding_lose_reason = (MediationConstant.BiddingLossReason) reasonObject;
            int winPrice = 0;
            int lossReason = LossReasonConverter.convert(bidding_lose_reason);
            // The winning price sent is always 0 and the third argument is null; only the
            // converted loss reason comes from the map.
            bannerView.sendLossNotification(winPrice, lossReason, null);
        }
    }

    private void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Returns null when there is no view, and id 40015 hands that null straight back to the
     * caller.
     */
    private Map<String, Object> fetchExtraInfo() {
        if (bannerView != null) {
            return bannerView.getExtraInfo();
        }
        return null;
    }

    /**
     * Each reportEvent method sends one two-entry SparseArray to the stored callback: key
     * -99999987 holds the event code and key -99999985 holds Void.class. The value returned by
     * apply is discarded.
     */
    public void reportEvent60009() {
         if (callback != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(-99999987, 60009);
            args.put(-99999985, Void.class);
            callback.apply(args);
        }
    }

    public void reportEvent60004() {
         if (callback != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(-99999987, 60004);
            args.put(-99999985, Void.class);
            callback.apply(args);
        }
    }

    public void reportEvent60012() {
         if (callback != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(-99999987, 60012);
            args.put(-99999985, Void.class);
            callback.apply(args);
        }
    }

    public void reportEvent60006() {
         if (callback != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(-99999987, 60006);
            args.put(-99999985, Void.class);
            callback.apply(args);
        }
    }


    /**
     * The if checks are independent, so only one branch can match. Getter ids return at once,
     * while ids 40011, 40013, 40014 and 40009 act and then fall through to the final null return,
     * as does any unknown id. returnClass is never consulted, and results are unchecked casts, so
     * a caller asking for the wrong type gets a ClassCastException where it uses the value.
     */
    @Override
    public <T> T applyFunction(int functionId, SparseArray<Object> args, Class<T> returnClass) {
        if (functionId == 40035) {
            // 获取 广点通 bannerView 对象
            return (T) bannerView;
        }
        if (functionId == 40010) {
            // 广点通 Banner广告是否有效
            boolean flag = false;
            if (bannerView != null) {
                flag = bannerView.isValid();
            }
            AdLog.log("isValid  flag  = " + flag);
            return (T) Boolean.valueOf(flag);
        }
        if (functionId == 40011) {
            // 广点通 Banner广告销毁
            AdLog.log("onDestroy");
            destroyBanner();
        }
        if (functionId == 40013) {
            // send 竞胜 bid win
            int winPrice = MediationValueUtil.objectValue(args.get(50007), Integer.class, 0);
            AdLog.log("sendWinNotification  ecpm  = " + winPrice);
            notifyWin(winPrice);
        }
        if (functionId == 40014) {
            // send 竞价失败 bid loss
            Map<String, Object> map = MediationValueUtil.objectValue(args.get(50010), Map.class, null);
            AdLog.log("sendLossNotification  map  = " + map);
            notifyLoss(map);
        }
         if(functionId == 40009){
             // 获取事件回调对象
             callback = BridgeWrapper.covertToFunction(MediationValueUtil.objectValue(args.get(50009), Object.class, null));
        }
         if(functionId == 40015){
             // 获取 Banner 的 extra 信息
             Map<String, Object> map = fetchExtraInfo();
             AdLog.log("getExtraInfo  map  = " + map);
             return (T) map;
         }
        if (functionId == 40003) {
            // 获取 ECPM，无广告时为 -1
            int ecpm = -1;
            if (bannerView != null) {
                ecpm = bannerView.getECPM();
            }
            AdLog.log("getECPM ecpm = " + ecpm);
            return (T) Integer.valueOf(ecpm);
        }
        if (functionId == 40004) {
            // 获取 ECPM 等级
            String level = "";
            if (bannerView != null) {
                level = bannerView.getECPMLevel();
            }
            AdLog.log("getECPMLevel level = " + level);
            return (T) level;
        }
        return null;
    }

    /**
     * Mirrors applyFunction id for id, reading arguments through ValueSet's typed getters instead
     * of MediationValueUtil.
     */
    @Override
    public <T> T call(int functionId, ValueSet args, Class<T> returnClass) {
        if (functionId == 40035) {
            // 获取 广点通 bannerView 对象
            return (T) bannerView;
        }
        if (functionId == 40010) {
            // 广点通 Banner广告是否有效
            boolean flag = false;
            if (bannerView != null) {
                flag = bannerView.isValid();
            }
            AdLog.log("isValid  flag  = " + flag);
            return (T) Boolean.valueOf(flag);
        }
        if (functionId == 40011) {
            // 广点通 Banner广告销毁
            AdLog.log("onDestroy");
            destroyBanner();
        }
        if (functionId == 40013) {
            // send 竞胜 bid win
            int winPrice = args.intValue(50007);
            AdLog.log("sendWinNotification  ecpm  = " + winPrice);
            notifyWin(winPrice);
        }
        if (functionId == 40014) {
            // send 竞价失败 bid loss
            Map<String, Object> map = args.objectValue(50010, Map.class);
            AdLog.log("sendLossNotification  map  = " + map);
            notifyLoss(map);
        }
        if(functionId == 40009){
            // 获取事件回调对象
            callback = BridgeWrapper.covertToFunction(args.objectValue(50009, Bridge.class));
        }
        if(functionId == 40015){
            // 获取 Banner 的 extra 信息
            Map<String, Object> map = fetchExtraInfo();
            AdLog.log("getExtraInfo  map  = " + map);
            return (T) map;
        }
        if (functionId == 40003) {
            // 获取 ECPM，无广告时为 -1
            int ecpm = -1;
            if (bannerView != null) {
                ecpm = bannerView.getECPM();
            }
            AdLog.log("getECPM ecpm = " + ecpm);
            return (T) Integer.valueOf(ecpm);
        }
        if (functionId == 40004) {
            // 获取 ECPM 等级
            String level = "";
            if (bannerView != null) {
                level = bannerView.getECPMLevel();
            }
            AdLog.log("getECPMLevel level = " + level);
            return (T) level;
        }
        return null;
    }

    /**
     * Always returns null; this bridge exposes its data only through call and applyFunction.
     */
    @Override
    public ValueSet values() {
        return null;
    }
}
