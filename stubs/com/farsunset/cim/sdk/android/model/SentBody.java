/*
 * Stand-in for the CIM push/IM SDK (com.farsunset.cim, not served): a request body the client
 * sends to the CIM server, a key plus string data.
 */
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SentBody implements Serializable {

    private String key;
    private final Map<String, String> data = new LinkedHashMap<>();
    private long timestamp = System.currentTimeMillis();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String get(String k) {
        return data.get(k);
    }

    public void put(String k, String v) {
        if (k != null && v != null) {
            data.put(k, v);
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "SentBody{key=" + key + ", data=" + data + ", timestamp=" + timestamp + "}";
    }
}
