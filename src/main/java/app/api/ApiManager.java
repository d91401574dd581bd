/*
 * Hands out one ApiManager instance and the ApiService it supplies through the BaseServiceProvider
 * base class, whose get() returns the service. Callers normally use getApiService().
 */
package app.api;

import app.http.BaseServiceProvider;

public class ApiManager extends BaseServiceProvider<ApiService, ApiService, ApiService> {

    public static ApiService getApiService() {
        return getInstance().get();
    }

    private static class SingletonHolder {
        static ApiManager INSTANCE = new ApiManager();
    }

    /**
     * Returns the instance created on first access to SingletonHolder; the locked null check only
     * builds a new one if that non-final field has since been set to null.
     */
    public static ApiManager getInstance() {
        if (SingletonHolder.INSTANCE == null) {
            synchronized (BaseServiceProvider.class) {
                if (SingletonHolder.INSTANCE == null) {
                    SingletonHolder.INSTANCE = new ApiManager();
                }
            }
        }
        return SingletonHolder.INSTANCE;
    }

    private ApiManager() {}
}
