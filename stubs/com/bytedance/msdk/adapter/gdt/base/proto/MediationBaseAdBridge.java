/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;

import java.util.function.Function;

/** An ad an adapter has loaded, as the mediation sees it: its price, its level tag and its state. */
public abstract class MediationBaseAdBridge extends BaseFunction implements Bridge {
    protected final MediationAdSlotValueSet slotValueSet;
    protected final Function<SparseArray<Object>, Object> gmCallback;
    private double cpm;
    private String levelTag;

    @SuppressWarnings("unchecked")
    public MediationBaseAdBridge(MediationAdSlotValueSet slotValueSet, Function callback) {
        this.slotValueSet = slotValueSet;
        this.gmCallback = callback;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public double getCpm() {
        return cpm;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }

    public String getLevelTag() {
        return levelTag;
    }

    public abstract boolean hasDestroyed();

    public abstract MediationConstant.AdIsReadyStatus isReadyStatus();

    public abstract void onDestroy();

    @Override
    public <T> T call(int functionId, ValueSet args, Class<T> returnClass) {
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }
}
