/*
 * Forwards each LogStore call unchanged to the shared SendLogStore.INSTANCE, adding no logic of
 * its own.
 */
package com.baidu.mobstat;

import android.content.Context;

import org.json.JSONObject;

class SendLogStoreProxy implements LogStore {
    /**
     * Every proxy refers to the same store object, so state saved through one proxy is seen
     * through all of them.
     */
    private SendLogStore store = SendLogStore.INSTANCE;

    SendLogStoreProxy() {
    }

    @Override
    public void saveJson(Context context, JSONObject jSONObject) {
        this.store.saveJson(context, jSONObject);
    }

    @Override
    public void saveLong(Context context, long j) {
        this.store.saveLong(context, j);
    }

    @Override
    public void saveString(Context context, String str) {
        this.store.saveString(context, str);
    }

    @Override
    public void saveSign(Context context, String str) {
        this.store.saveSign(context, str);
    }

    @Override
    public boolean isEnabled(Context context) {
        return this.store.isEnabled(context);
    }

    @Override
    public boolean isCompressEnabled(Context context) {
        return this.store.isCompressEnabled(context);
    }
}
