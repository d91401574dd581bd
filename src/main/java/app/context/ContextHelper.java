/*
 * Returns whatever NetworkUtils.getNetworkInfo gives for the given context.
 */
package app.context;

import android.content.Context;

public class ContextHelper {

    public static String getInfo(Context context) {
        return NetworkUtils.getNetworkInfo(context);
    }
}
