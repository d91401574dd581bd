/*
 * Adds the session token as a "token" header in the OkHttp chain, reading it from SessionContext
 * on every call so a later sign-in or sign-out takes effect at once. A header the request already
 * has is kept, and a null or empty token adds nothing.
 */
package app.interceptor;

import androidx.annotation.NonNull;

import com.galvivo.request.utils.SessionContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's token with each API call that does not carry one already.
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String token = SessionContext.getToken();
        if (token != null && !token.isEmpty() && request.header("token") == null) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
