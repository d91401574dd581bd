// Stand-in for Umeng's event reporter (com.umeng.umsdk:common, not served): a plain stand-in that sends
// nothing; events only go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    private static boolean catchUncaughtExceptions = true;

    private MobclickAgent() {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("MobclickAgent", "event " + eventId + " " + params);
    }
}
