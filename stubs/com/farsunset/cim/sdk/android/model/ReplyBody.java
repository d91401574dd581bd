/*
 * Stand-in for the CIM push/IM SDK (com.farsunset.cim, not served): the server's reply to a
 * SentBody, with the same key, a result code ("200" = ok) and a message.
 */
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReplyBody implements Serializable {

    private String key;
    private String code;
    private String message;
    private final Map<String, String> data = new LinkedHashMap<>();
    private long timestamp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String get(String k) {
        return data.get(k);
    }

    public void put(String k, String v) {
        if (k != null && v != null) {
            data.put(k, v);
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ReplyBody{key=" + key + ", code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
