/*
 * Wraps a backend JSON reply holding code, msg and data, where data is kept as raw text and parsed
 * on demand into a class or a reflective Type. The decoding variants run the text through
 * SecurityManager first and overwrite the stored data with the result, so getData and later parse
 * calls see the decoded form. Every parse method returns null instead of throwing.
 */
package com.galvivo.request.net.data;

import app.format.JsonHelper;

import com.google.gson.annotations.SerializedName;
import com.galvivo.request.utils.SecurityManager;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 后端统一返回 json
 */
public class ApiResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private String data;

    /**
     * Uses org.json getters, which throw on a missing key; the exception is printed and swallowed,
     * so fields after the failing key keep their defaults, e.g. a reply without "msg" leaves code
     * set but message and data null.
     */
    public ApiResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getInt("code");
            message = jsonObject.getString("msg");
            data = jsonObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public <T> T parseAs(Class<T> clazz) {
        try {
            return JsonHelper.getInstance().fromJson(data, clazz);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * With force true the text always goes through decodeData first. Text containing "[" or "}" is
     * then treated as JSON and parsed directly; anything else, e.g. "abc", goes through
     * decodeResponse before parsing. A null data throws on contains, which is caught and yields
     * null.
     */
    public <T> T parseAsDecoded(Class<T> clazz, boolean force) {
        try {
            if (force) {
                data = SecurityManager.INSTANCE.decodeData(data);
            }
            if (data.contains("[") || data.contains("}")) {
                return JsonHelper.getInstance().fromJson(data, clazz);
            }
            // not plain JSON yet: decode the data in place first
            data = SecurityManager.INSTANCE.decodeResponse(data);
            return JsonHelper.getInstance().fromJson(data, clazz);
        } catch (Exception e) {
        }
        return null;
    }

    public <T> T parseAsType(Type type) {
        try {
            return JsonHelper.getInstance()
                    .fromJsonType(data, type);
        } catch (Exception e) {
        }
        return null;
    }

    public String getData() {
        return data;
    }

    /**
     * Same decode-then-parse steps as parseAsDecoded, but the target is a generic Type such as a
     * parameterized list.
     */
    public <T> T parseAsTypeDecoded(Type type, boolean force) {
        try {
            if (force) {
                data = SecurityManager.INSTANCE.decodeData(data);
            }
            if (data.contains("[") || data.contains("}")) {
                return JsonHelper.getInstance()
                        .fromJsonType(data, type);
            }
            // not plain JSON yet: decode the data in place first
            data = SecurityManager.INSTANCE.decodeResponse(data);
            return JsonHelper.getInstance()
                    .fromJsonType(data, type);
        } catch (Exception e) {
        }
        return null;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only when code is exactly 200; a reply whose constructor parse failed before "code"
     * keeps code 0 and counts as a failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
