/*
 * Compares the name from ProcessNameHelper with the package name; TextUtils.equals treats two
 * nulls as equal and a single null as unequal.
 */
package app.format;

import android.content.Context;
import android.text.TextUtils;

/**
 * Which process of the app this is.
 */
public class ProcessUtils {

    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(ProcessNameHelper.getProcessName(context), context.getPackageName());
    }
}
