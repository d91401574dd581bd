/*
 * Creates and caches Retrofit services for the API interface named by a subclass's first type
 * argument. Each accessor reads that type reflectively, picks a base URL from UrlConfig and a
 * protobuf or Gson converter, and hands both to ApiClientCreator. getCustom, getSecure and
 * getDefault build once and then return the cached instance, ignoring interceptor arguments on
 * later calls. get and create rebuild on every call and depend on the public secure flag.
 */
package app.http;

import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import okhttp3.Interceptor;

public abstract class  BaseServiceProvider<D,S,O> {

    public boolean secure;

    private D service;

    private D secureService;

    private D defaultService;

    private D customService;

    public D get() {
        return create(null, null);
    }

    @SuppressWarnings("unchecked")
    public D create(List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        // The runtime class must directly extend BaseServiceProvider with concrete type arguments,
        // otherwise getGenericSuperclass is not a ParameterizedType and the cast throws
        // ClassCastException. For ApiServiceProvider this yields ApiService.class.
        Class<D> classApi =
                (Class<D>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // secure true selects the CDN URL with the protobuf converter; false selects the API URL
        // with Gson. Either result overwrites the service field.
        if (secure) {
            service = ApiClientCreator.createService(secure,0, 
                    UrlConfig.getCdnUrl(), classApi, interceptors, networkInterceptors);
        } else {
            service = ApiClientCreator.createService(secure,0, UrlConfig.getApiUrl(),
                    classApi, interceptors, networkInterceptors);
        }
        return service;
    }

    @SuppressWarnings("unchecked")
    public D getCustom(List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        if (customService == null) {
            Class<D> classApi =
                    (Class<D>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Uses getWsUrl unless it is empty, then falls back to getApiUrl; this service always
            // uses the Gson converter.
            customService = ApiClientCreator.createService(
                    false, 0,
                    TextUtils.isEmpty(UrlConfig.getWsUrl()) ? UrlConfig.getApiUrl() : UrlConfig.getWsUrl(),
                    classApi,
                    interceptors,
                    networkInterceptors
            );
        }
        return customService;
    }


    @SuppressWarnings("unchecked")
    public D getSecure(List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        if (secureService == null) {
            Class<D> classApi =
                    (Class<D>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            secureService = ApiClientCreator
                    .createService(
                            true, 0, 
                            UrlConfig.getApiUrl(),
                            classApi, interceptors, networkInterceptors
                    );
        }
        return secureService;
    }

    @SuppressWarnings("unchecked")
    public D getDefault(List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        if (defaultService == null) {
            Class<D> classApi =
                    (Class<D>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            String url = UrlConfig.getImageUrl();
            defaultService = ApiClientCreator
                    .createService(
                            true, 
                            0,
                            TextUtils.isEmpty(url) ? UrlConfig.getApiUrl() : url,
                            classApi, interceptors, networkInterceptors);
        }
        return defaultService;
    }

}
