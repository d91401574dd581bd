/*
 * Static holder for one shared Context, which is null until setContext stores it.
 */
package ads.util2;

import android.content.Context;

/**
 * application 上下文对象
 */
public class AppContext {

    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
