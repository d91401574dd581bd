/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.gdt;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;

import java.util.function.Function;

/** The loader of a GDT reward video slot. */
public class GdtRewardLoader extends MediationAdLoaderBaseFunction {
    public GdtRewardLoader(String adnId, String adm, int biddingType, Function<SparseArray<Object>, Object> callback) {
        super(adnId, adm, biddingType, callback);
    }
}
