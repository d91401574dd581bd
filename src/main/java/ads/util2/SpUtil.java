/*
 * A lazily created singleton that reads and writes strings in the "ads_sp" private preferences
 * file. It looks up the context on every call, so it works only once AppContext holds one.
 */
package ads.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad module's small key-value store, in the shared preferences of the context set on AppContext.
 */
public class SpUtil {
    private static final String NAME = "ads_sp";
    private static SpUtil instance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        // Without a context there are no preferences: reads return the default and writes are
        // silently dropped.
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() updates memory at once and writes to disk in the background, so a failed
            // write is not reported.
            prefs.edit().putString(key, value).apply();
        }
    }
}
