// Stand-in for the Baidu Mobile Statistics SDK's identity reader, under its shrunk name (the SDK is
// not served): the device's Android id, the identity a device id is made for.
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;

public final class o00O0000_2 {
    private final Context context;

    public o00O0000_2(Context context) {
        this.context = context;
    }

    String ssid() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
