// Stand-in for Getui's GS (user-growth) SDK, not served: a plain stand-in that reports nothing.
package com.getui.gs.sdk;

import android.content.Context;

public final class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    private boolean initialized;

    private GsManager() {
    }

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }

    public void init(Context context) {
        initialized = true;
    }
}
