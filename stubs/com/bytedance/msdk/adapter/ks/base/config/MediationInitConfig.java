/* Stand-in for the GroMore mediation adapter API (com.bytedance.msdk / com.bykv.vk.openvk), which is not served:
 * only the members the app calls. */
package com.bytedance.msdk.adapter.ks.base.config;

import java.util.HashMap;
import java.util.Map;

public class MediationInitConfig {
    private final Map<String, Object> initAdnMap = new HashMap<>();

    public Map<String, Object> getInitAdnMap() {
        return initAdnMap;
    }
}
