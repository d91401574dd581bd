package app.cuid;

import android.content.Context;

/**
 * 已废弃，委托给 {@link CuidManager} 获取 Cuid
 */
@Deprecated
public class LegacyCuidProvider {

    /**
     * Delegates to CuidManager.getCuid, so both entry points share one cached result.
     */
    @Deprecated
    public static String getCuid(Context context) {
        return CuidManager.getCuid(context);
    }

}
