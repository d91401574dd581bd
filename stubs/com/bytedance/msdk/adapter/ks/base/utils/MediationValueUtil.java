/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.ks.base.utils;

public final class MediationValueUtil {
    private MediationValueUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T objectValue(Object value, Class<T> type, T defaultValue) {
        if (value != null && type.isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }

    /** The default value of the requested type: false or 0 for boxed primitives, else null. */
    @SuppressWarnings("unchecked")
    public static <T> T checkClassType(Class<T> type) {
        if (type == Boolean.class || type == boolean.class) {
            return (T) Boolean.FALSE;
        }
        if (type == Integer.class || type == int.class) {
            return (T) Integer.valueOf(0);
        }
        if (type == Long.class || type == long.class) {
            return (T) Long.valueOf(0L);
        }
        if (type == Double.class || type == double.class) {
            return (T) Double.valueOf(0d);
        }
        if (type == Float.class || type == float.class) {
            return (T) Float.valueOf(0f);
        }
        return null;
    }
}
