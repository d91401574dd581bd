/*
 * Lazily created singleton that forwards each analytics event and its parameter map to
 * MobclickAgent, but only while GlobalState.flag is true.
 */
package app.analytics;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import app.log.Logger;
import app.player2.AppContext;
import app.player2.GlobalState;

public class StatsReporter {
    public static StatsReporter getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static StatsReporter instance = new StatsReporter();
    }

    public void onEvent(String eventId, Map<String, String> params) {
        // When the flag is false the event is dropped entirely, including the debug log.
        if (GlobalState.flag) {
            MobclickAgent.onEvent(AppContext.appContext, eventId, params);
            if (Logger.isEnabled()) {
                Logger.logWithParams("onEvent " + eventId, params);
            }
        }
    }
}
