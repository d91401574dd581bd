/*
 * An OkHttp interceptor that forwards each request unchanged to the next link in the chain and
 * returns its response as is.
 */
package http.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Describe 不做任何处理的拦截器
 */
public class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        return chain.proceed(originalRequest);
    }
}
