/*
 * Implements LogStore as a single enum instance that forwards every call to the SendConfig for the
 * given Context, so all settings live wherever SendConfig keeps them.
 */
package com.baidu.mobstat;

import android.content.Context;

import org.json.JSONObject;

/** The one LogStore: keeps the send settings in SendConfig. */
enum SendLogStore implements LogStore {
    INSTANCE;

    @Override
    public void saveJson(Context context, JSONObject jSONObject) {
        // saveJson and saveString both end in saveConfigFile; the JSON is written in its string
        // form.
        SendConfig.getInstance(context).saveConfigFile(jSONObject.toString());
    }

    @Override
    public void saveLong(Context context, long j) {
        // The long is always stored under LogKey.LAST_SEND.
        SendConfig.getInstance(context).putLong(LogKey.LAST_SEND, j);
    }

    @Override
    public void saveString(Context context, String str) {
        SendConfig.getInstance(context).saveConfigFile(str);
    }

    @Override
    public void saveSign(Context context, String str) {
        SendConfig.getInstance(context).saveSignFile(str);
    }

    @Override
    public boolean isEnabled(Context context) {
        return SendConfig.getInstance(context).isEnabled();
    }

    @Override
    public boolean isCompressEnabled(Context context) {
        return SendConfig.getInstance(context).isCompressEnabled();
    }
}
