package http.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor: a response the server sent without cache rules is not cached, so a later
 * request never sees a stale list.
 */
public class DefaultNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.header("Cache-Control") == null) {
            return response.newBuilder().header("Cache-Control", "no-cache").build();
        }
        return response;
    }
}
