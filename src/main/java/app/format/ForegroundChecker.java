/*
 * getInstance creates a single ForegroundChecker on first call. The static isForeground returns
 * AdTestConfig.isTablet for the application context.
 */
package app.format;

import app.player2.AppContext;
import hardware.AdTestConfig;

public class ForegroundChecker {

    private static ForegroundChecker instance;

    public static ForegroundChecker getInstance() {
        if (instance == null) {
            instance = new ForegroundChecker();
        }
        return instance;
    }

    public static boolean isForeground(){
        return AdTestConfig.isTablet(AppContext.getContext());
    }
}
