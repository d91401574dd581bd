/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public final class BridgeWrapper {
    private BridgeWrapper() {
    }

    /** A function as is; a Bridge as a function that calls it with the arguments' id and result class. */
    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> covertToFunction(Object callback) {
        if (callback instanceof Function) {
            return (Function<SparseArray<Object>, Object>) callback;
        }
        if (callback instanceof Bridge) {
            Bridge bridge = (Bridge) callback;
            return args -> {
                Object id = args.get(BaseFunction.KEY_FUNCTION_ID);
                Object cls = args.get(BaseFunction.KEY_RETURN_CLASS);
                return bridge.call(id instanceof Integer ? (Integer) id : 0, ValueSet.of(args),
                        cls instanceof Class ? (Class<Object>) cls : Object.class);
            };
        }
        return null;
    }
}
