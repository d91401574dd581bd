// Stand-in for Getui's GS SDK settings, not served: a plain stand-in that keeps the settings it is given.
package com.getui.gs.ias.core;

public final class GsConfig {
    private static String installChannel;
    private static boolean debugEnable;

    private GsConfig() {
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }
}
