/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int functionId, ValueSet args, Class<T> returnClass);

    ValueSet values();
}
