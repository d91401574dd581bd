/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.ks.base.config;

import android.util.SparseArray;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

/** Reads the media's view binder (its layout and view ids) back through the mediation's function. */
public class MApiIMediationViewBinderReversal {
    private static final int FUNCTION_ID = 8200;
    private final Function<SparseArray<Object>, Object> func;

    public MApiIMediationViewBinderReversal(Function<SparseArray<Object>, Object> func) {
        this.func = func;
    }

    private int id(int key) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, FUNCTION_ID);
        args.put(-99999985, Integer.class);
        args.put(8201, key);
        Object v = func == null ? null : func.apply(args);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public int getLayoutId() {
        return id(1);
    }

    public int getTitleId() {
        return id(2);
    }

    public int getDecriptionTextId() {
        return id(3);
    }

    public int getCallToActionId() {
        return id(4);
    }

    public int getIconImageId() {
        return id(5);
    }

    public int getMainImageId() {
        return id(6);
    }

    public int getMediaViewId() {
        return id(7);
    }

    public int getSourceId() {
        return id(8);
    }

    public int getGroupImage1Id() {
        return id(9);
    }

    public int getGroupImage2Id() {
        return id(10);
    }

    public int getGroupImage3Id() {
        return id(11);
    }

    public int getLogoLayoutId() {
        return id(12);
    }

    public int getShakeViewContainerId() {
        return id(13);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Integer> getExtras() {
        SparseArray<Object> args = new SparseArray<>();
        args.put(-99999987, FUNCTION_ID);
        args.put(-99999985, Map.class);
        args.put(8201, 14);
        Object v = func == null ? null : func.apply(args);
        return v instanceof Map ? (Map<String, Integer>) v : Collections.emptyMap();
    }
}
