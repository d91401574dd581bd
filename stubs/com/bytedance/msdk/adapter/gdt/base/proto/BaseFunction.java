/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * A function over a SparseArray of arguments: key -99999987 holds the function id, -99999985 the class of
 * the result.
 */
public abstract class BaseFunction implements Function<SparseArray<Object>, Object> {
    public static final int KEY_FUNCTION_ID = -99999987;
    public static final int KEY_RETURN_CLASS = -99999985;

    public abstract <T> T applyFunction(int functionId, SparseArray<Object> args, Class<T> returnClass);

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(SparseArray<Object> args) {
        if (args == null) {
            return null;
        }
        Object id = args.get(KEY_FUNCTION_ID);
        Object cls = args.get(KEY_RETURN_CLASS);
        return applyFunction(id instanceof Integer ? (Integer) id : 0, args,
                cls instanceof Class ? (Class<Object>) cls : Object.class);
    }
}
