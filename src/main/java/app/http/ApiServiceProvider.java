/*
 * Singleton front for the ApiService interface that exposes BaseServiceProvider's modes as static
 * calls. getDefaultService and getFallbackService return the base class's cached secure and
 * default instances. getPlainService and getServiceWith set the shared secure flag and then call
 * get(), which builds a new client each time.
 */
package app.http;

public class ApiServiceProvider extends BaseServiceProvider<
        ApiService, ApiService,
        ApiService> {

    public static ApiService getDefaultService() {
        return getInstance().getSecure(null, null);
    }

    public static ApiService getPlainService() {
        // This writes a shared flag on the singleton. The write and get() run under the same
        // lock as getServiceWith so concurrent callers do not interleave.
        synchronized (ApiServiceProvider.class) {
            getInstance().secure = false;
            return getInstance().get();
        }
    }

    public static ApiService getServiceWith(boolean isSecure) {
        synchronized (ApiServiceProvider.class) {
            getInstance().secure = isSecure;
            return getInstance().get();
        }
    }

    /**
     * Reading ServiceHolder.instance runs the holder's static initializer, which already creates
     * an instance. The locked branch is reached only if the field was later set to null.
     */
    public static ApiServiceProvider getInstance() {
        if (ServiceHolder.instance == null) {
            synchronized (BaseServiceProvider.class) {
                if (ServiceHolder.instance == null) {
                    ServiceHolder.instance = new ApiServiceProvider();
                }
            }
        }
        return ServiceHolder.instance;
    }


    public static ApiService getFallbackService() {
        return getInstance().getDefault(null, null);
    }

    private ApiServiceProvider() {
    }

    private static class ServiceHolder {
        static ApiServiceProvider instance = new ApiServiceProvider();
    }
}
