/*
 * Wraps reading a Serializable extra and starting activities so that failures return null or false
 * instead of throwing to the caller.
 */
package app.format;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;

import app.log.Logger;

public class IntentUtil {

    public static final <T extends Serializable> T getSerializableExtra(Intent intent, String key, Class<T> clazz) {
        try {
            Serializable extra;
            // On API 33 and above the typed overload is used. Older versions fall back to the
            // untyped call followed by an unchecked cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extra = intent.getSerializableExtra(key, clazz);
            } else {
                extra = intent.getSerializableExtra(key);
            }
            // Under erasure this cast performs no runtime check, so a value of another type is not
            // rejected here on the older path.
            return (T) extra;
        }  catch (Exception e) {
            //ignore
        }
        // Reached when the lookup throws, for example with a null intent. A missing key already
        // yields null from the lookup itself.
        return null;
    }

    /**
     * 安全启动Activity
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // A null context or intent gives false without attempting a start.
        if (null == context || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                // A non-Activity context needs a new task to start an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.warn("locks", e.toString());
            return false;
        }
        return true;
    }

    /**
     * 安全Start Activity for Result
     */
    public static boolean startActivityForResultSafely(Context context, Intent intent, int requestCode) {
        if (null == context || intent == null) {
            return false;
        }
        try {
            // A non-Activity context cannot receive a result, so it falls back to a plain start in
            // a new task and requestCode goes unused.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.warn("locks", e.toString());
            return false;
        }
        return true;
    }

}
