/*
 * Configures OkHttp clients and offers simple GET calls through a singleton. createBuilder is the
 * shared factory: every builder gets the same static disk cache, SslHelper's socket factory and
 * hostname verifier, 10-second timeouts, no proxy, and a fixed interceptor chain around the
 * caller's interceptors. ApiClientCreator uses it to build Retrofit clients. The private
 * constructor uses it with flags 0 to build the static client behind enqueue and executeSync.
 */
package app.http;

import app.gif.SslHelper;

import http.interceptors.DefaultNetworkInterceptor;
import http.interceptors.DefaultRequestInterceptor;
import http.interceptors.HeaderInterceptor;
import http.interceptors.PassThroughInterceptor;
import http.interceptors.RequestLogInterceptor;
import http.interceptors.UrlReplaceInterceptor;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {
    /**
     * In seconds; every builder applies it to the connect timeout, and readTimeout to the read
     * timeout.
     */
    private static int connectTimeout = 10;

    private static int readTimeout = 10;


    private static OkHttpClient client;

    private static Cache cache;

    /**
     * Synchronized so that concurrent first calls create one Cache. OkHttp does not support two
     * Cache instances on the same directory.
     */
    private static synchronized void initCache() {
        if (cache == null) {
            cache = CacheHelper.createHttpCache();
        }
    }

    public static OkHttpClient.Builder createDefaultBuilder(){
        return createBuilder(0, null, null);
    }

    public static OkHttpClient.Builder createBuilder(int flags,
                                                     List<Interceptor> interceptors,
                                                     List<Interceptor> networkInterceptors) {
        // Creates the static cache once; every builder shares it and the http_cache directory.
        initCache();

        TrustManager[] trustManagers = SslHelper.createTrustManagers();

        // Each builder gets its own CookieManager, so clients from separate createBuilder calls
        // share no cookies. trustManagers[0] must be an X509TrustManager, or the cast throws
        // ClassCastException.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieManager())
                .cache(cache)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .sslSocketFactory(SslHelper.createSocketFactory(trustManagers), (X509TrustManager) trustManagers[0])
                .hostnameVerifier(SslHelper.hostnameVerifier);
        // Application interceptors run in the order they are added. URL replacement and headers
        // run first, then the caller's interceptors, then DefaultRequestInterceptor when flags is
        // 0, then PassThroughInterceptor. RequestLogInterceptor runs last, so it logs the request
        // after all the others have changed it.
        builder.addInterceptor(new UrlReplaceInterceptor(flags));
        builder.addInterceptor(new HeaderInterceptor());
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        if (networkInterceptors != null) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }

        }
        // Added after the caller's network interceptors, so it sees the request after they change
        // it and the response before they do.
        builder.addNetworkInterceptor(new DefaultNetworkInterceptor());

        // createDefaultBuilder and every BaseServiceProvider path pass flags 0, so all of those
        // clients get DefaultRequestInterceptor.
        if (flags == 0) {
            builder.addInterceptor(new DefaultRequestInterceptor());
        }
        builder.addInterceptor(new PassThroughInterceptor());
        builder.addInterceptor(new RequestLogInterceptor());

        return builder;
    }


    private static class SingletonHolder {
        private static final OkHttpManager instance = new OkHttpManager();
    }

    public static OkHttpManager getInstance() {
        return OkHttpManager.SingletonHolder.instance;
    }


    public interface ResponseCallback {
        void onSuccess(String data) throws Throwable;

        void onFailure(Throwable error);
    }



    /**
     * Get 异步请求
     */
    public  void enqueue(String url , final ResponseCallback callback ) {
                //通过new Request.Builder 来构建 request 对象
        Request request = new Request.Builder()

                .addHeader("Cache-Control", CacheControl.FORCE_NETWORK.toString())
                .url(url)
                .build();

        // Callbacks run on an OkHttp background thread, so callers must switch to the main thread
        // before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure( e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // A throw from body().string() or from callback.onSuccess is caught below
                        // and reported through onFailure. As a result, onFailure can follow an
                        // onSuccess that has partly run.
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onFailure(new Exception("请求响应 Fail"
                                + " errorCode = " + response.code()
                                + ", errorMsg = " + response.message()));
                    }
                }catch (Throwable t) {
                    callback.onFailure(new Exception("请求异常 exception = "+t.toString()));
                }
            }
        });
    }


    /**
     * Get 同步请求
     */
    public Response executeSync(String url) throws IOException {
        //通过new Request.Builder 来构建 request 对象
        Request request = new Request.Builder()

                .url(url)
                .build();

        // The caller owns the returned Response and must close it. Non-2xx codes come back as a
        // Response rather than an exception.
        return client.newCall(request).execute();
    }


    /**
     * The static client is set only when the singleton is built, so enqueue and executeSync need
     * getInstance() to be called first.
     */
    private OkHttpManager() {
        client = createDefaultBuilder().build();
    }


}
