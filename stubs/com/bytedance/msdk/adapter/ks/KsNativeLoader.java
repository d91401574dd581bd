/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.ks;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;

import java.util.function.Function;

/** The loader of a Kuaishou native/feed slot. */
public class KsNativeLoader extends MediationAdLoaderBaseFunction {
    public KsNativeLoader(String adnId, String adm, int biddingType, Function<SparseArray<Object>, Object> callback) {
        super(adnId, adm, biddingType, callback);
    }
}
