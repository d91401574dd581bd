// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:helper, not served). VasDolly reads a channel
// written into the signed APK; an app run from the manifest under Robolectric has no such APK, so there is no
// channel and the caller's default applies.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
