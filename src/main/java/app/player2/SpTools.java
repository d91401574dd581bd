/*
 * Singleton preferences store named "SPTools" on the application context. The holder builds the
 * instance when it is first loaded, so AppContext.init must run before getInstance.
 */
package app.player2;

import app.prefs.BaseSpStore;

public class SpTools extends BaseSpStore {

    private SpTools() {
        super(AppContext.appContext, "SPTools");
    }

    public static SpTools getInstance() {
        if (SpTools.SingletonHolder.INSTANCE == null) {
            synchronized (SpTools.class) {
                if (SpTools.SingletonHolder.INSTANCE == null) {
                    SpTools.SingletonHolder.INSTANCE = new SpTools();
                }
            }
        }
        return SpTools.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static SpTools INSTANCE = new SpTools();
    }
}
