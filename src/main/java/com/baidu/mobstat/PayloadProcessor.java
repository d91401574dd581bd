/*
 * Finds the header object at payload[0].he in a cached upload and stamps it for another send try.
 */
package com.baidu.mobstat;

import org.json.JSONArray;
import org.json.JSONObject;

/** The header of a cached payload (payload[0].he), refreshed with the time of a new try. */
final class PayloadProcessor {
    private PayloadProcessor() {
    }

    /**
     * Returns null when json, the payload array, its first element or he is missing or not of the
     * expected JSON type.
     */
    static JSONObject extractHeader(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONArray payload = json.optJSONArray("payload");
        JSONObject first = payload == null ? null : payload.optJSONObject(0);
        return first == null ? null : first.optJSONObject("he");
    }

    static void refreshHeader(JSONObject header) {
        try {
            header.put("t", System.currentTimeMillis());
            // optInt gives 0 for a missing retry, so the first refresh sets it to 1, the next to
            // 2.
            header.put("retry", header.optInt("retry") + 1);
        } catch (Exception e) {
            Logger.getInstance().warn(e);
        }
    }
}
