/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

/** Values by integer key. */
public interface ValueSet {
    int intValue(int key);

    <T> T objectValue(int key, Class<T> type);

    /** The values of a SparseArray. */
    static ValueSet of(SparseArray<Object> values) {
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                Object v = values == null ? null : values.get(key);
                return v instanceof Number ? ((Number) v).intValue() : 0;
            }

            @Override
            public <T> T objectValue(int key, Class<T> type) {
                Object v = values == null ? null : values.get(key);
                return type.isInstance(v) ? type.cast(v) : null;
            }
        };
    }
}
