/*
 * Gives process-wide access to one SharedCache, a BaseServiceProvider typed on CacheData
 * throughout, plus a static shortcut to its inherited get().
 */
package cache;

import app.http.BaseServiceProvider;

public class SharedCache extends BaseServiceProvider<CacheData, CacheData, CacheData> {

    public static CacheData getDefaultValue() {
        return getInstance().get();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private SharedCache() {
    }

    public static SharedCache getInstance() {
        // 双重检查，实例为空时加锁创建
        if (SingletonInstance.INSTANCE == null) {
            synchronized (BaseServiceProvider.class) {
                if (SingletonInstance.INSTANCE == null) {
                    SingletonInstance.INSTANCE = new SharedCache();
                }
            }
        }
        return SingletonInstance.INSTANCE;
    }

    /**
     * Its static initializer creates the instance when the holder class first loads, which the
     * first INSTANCE read in getInstance triggers.
     */
    private static class SingletonInstance {
        static SharedCache INSTANCE = null;

        static {
            INSTANCE = new SharedCache();
        }
    }
}
