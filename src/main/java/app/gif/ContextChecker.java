/*
 * Decides from the context alone whether an image load should go ahead. Null is not alive, and
 * only a direct Activity is inspected, so a ContextWrapper around an activity is not unwrapped and
 * counts as alive.
 */
package app.gif;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Whether a context can still take an image request: a finishing or destroyed activity cannot.
 */
public class ContextChecker {
    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed() exists only from API 17, so older devices check only isFinishing().
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    ? (!activity.isDestroyed() && !activity.isFinishing())
                    : !activity.isFinishing();
        }
        // Non-Activity contexts are treated as alive.
        return true;
    }
}
