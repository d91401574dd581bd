/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.ks.base;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.proto.BaseFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * An adapter's loader: its bidding kind and ids, and what it hands back to the mediation (loaded ads, failure,
 * cache) through the mediation's callback (function ids 8140 success, 8141 failure, 8143 cached).
 */
public abstract class MediationAdLoaderBaseFunction {
    public static final int BIDDING_TYPE_CACHE = 0;
    public static final int BIDDING_TYPE_CLIENT = 1;
    public static final int BIDDING_TYPE_MULTI = 2;
    public static final int BIDDING_TYPE_SERVER = 3;

    private final Function<SparseArray<Object>, Object> mediationCallback;
    private final String adnId;
    private final String adm;
    private final int biddingType;
    private final List<Object> loaded = new ArrayList<>();
    private int failCode;
    private String failMessage;

    protected MediationAdLoaderBaseFunction(String adnId, String adm, int biddingType,
                                            Function<SparseArray<Object>, Object> mediationCallback) {
        this.adnId = adnId;
        this.adm = adm;
        this.biddingType = biddingType;
        this.mediationCallback = mediationCallback;
    }

    public String getAdnId() {
        return adnId;
    }

    public String getAdm() {
        return adm;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public boolean isClientBidding() {
        return biddingType == BIDDING_TYPE_CLIENT;
    }

    public boolean isMultiBidding() {
        return biddingType == BIDDING_TYPE_MULTI;
    }

    public boolean isServerBidding() {
        return biddingType == BIDDING_TYPE_SERVER;
    }

    public List<Object> getLoaded() {
        return loaded;
    }

    public int getFailCode() {
        return failCode;
    }

    public String getFailMessage() {
        return failMessage;
    }

    private void send(int functionId, Object value) {
        if (mediationCallback != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(BaseFunction.KEY_FUNCTION_ID, functionId);
            args.put(BaseFunction.KEY_RETURN_CLASS, Void.class);
            args.put(8001, value);
            mediationCallback.apply(args);
        }
    }

    public void notifyAdSuccess(Object ad, Function callback) {
        loaded.add(ad);
        send(8140, ad);
    }

    public void notifyAdSuccess(List<Object> ads) {
        loaded.addAll(ads);
        send(8140, ads);
    }

    public void notifyAdFailed(int code, String message) {
        this.failCode = code;
        this.failMessage = message;
        send(8141, code + ":" + message);
    }

    public void notifyAdCache(Function callback, int code, String message) {
        send(8143, code);
    }

    /** A new callback for one loaded ad: the function through which its events reach the mediation. */
    public Function<SparseArray<Object>, Object> getGMBridge() {
        return args -> mediationCallback == null ? null : mediationCallback.apply(args);
    }
}
