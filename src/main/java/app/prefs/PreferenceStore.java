/*
 * Supplies one process-wide BaseSpStore over the preferences file named in its constructor,
 * created on the first getInstance call.
 */
package app.prefs;

import android.content.Context;

import app.player2.AppContext;

public class PreferenceStore extends BaseSpStore {

    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        super(context, "bobo_inner_sp");
    }

    /**
     * Checks, locks on the class, then checks again so only one instance is built. Only the first
     * caller's context is used, and later contexts are ignored.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    /** The store on the application context. */
    public static PreferenceStore getInstance() {
        return getInstance(AppContext.getContext());
    }
}
