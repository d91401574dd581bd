/* Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members
 * the app calls. Ads are a plain placeholder view made on this machine (see PlaceholderAds); nothing is fetched. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static volatile boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Ready once init has been given a config with an app id; the callback runs on the main thread. */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Unlike the real SDK, which sets itself up during init and start, readiness here
            // needs only the non-empty app id that init stored.
            if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
                ready = false;
                if (callback != null) {
                    callback.fail(4000, "TTAdSdk not initialized");
                }
                return;
            }
            ready = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static TTAdConfig getConfig() {
        return config;
    }
}
