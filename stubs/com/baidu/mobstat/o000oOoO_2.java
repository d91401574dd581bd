// Stand-in for Baidu Mobile Statistics' entry class, which the app calls under its shrunk name
// (o000oOoO_2: set the app key, set the channel); the SDK is not served. A plain stand-in: it keeps
// the settings and sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class o000oOoO_2 {
    private static String appKey;
    private static String channel;

    private o000oOoO_2() {
    }

    public static void OooO0Oo(String key) {
        appKey = key;
    }

    public static void OooO0OO(Context context, String appChannel, boolean withFirstLaunch) {
        channel = appChannel;
    }
}
