/*
 * Declares how the send settings are saved and read per Context: a JSON or string config, a long,
 * a sign string and two on/off switches.
 */
package com.baidu.mobstat;

import android.content.Context;

import org.json.JSONObject;

/** Where the send settings are stored. */
interface LogStore {
    void saveJson(Context context, JSONObject jSONObject);

    void saveLong(Context context, long j);

    void saveString(Context context, String str);

    void saveSign(Context context, String str);

    boolean isEnabled(Context context);

    boolean isCompressEnabled(Context context);
}
