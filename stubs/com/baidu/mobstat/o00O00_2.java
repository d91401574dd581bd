// Stand-in for the Baidu Mobile Statistics SDK's id cache, under its shrunk name (the SDK is not
// served): the last device-id record, kept in the app's preferences.
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

public final class o00O00_2 {
    private final SharedPreferences prefs;

    public o00O00_2(Context context, o000O0O0_2 store) {
        this.prefs = context.getSharedPreferences("mobstat_cuid_cache", Context.MODE_PRIVATE);
    }

    /** The record in the given text, or else the cached one; null when there is none. */
    public o0O0ooO OooO0O0(String cache) {
        o0O0ooO record = o0O0ooO.OooO0o0(cache);
        return record != null ? record : o0O0ooO.OooO0o0(prefs.getString("record", null));
    }

    public void OooO0OO(o0O0ooO record) {
        if (record != null) {
            prefs.edit().putString("record", record.toString()).apply();
        }
    }
}
