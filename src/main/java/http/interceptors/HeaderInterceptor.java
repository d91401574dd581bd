/*
 * OkHttp interceptor that copies every header held in HeaderStore onto each outgoing request
 * before passing it down the chain.
 */
package http.interceptors;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.log.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if(Logger.isEnabled())Logger.log("BaseParamsInterceptor");
        // With no header map, the request goes on unchanged.
        if(HeaderStore.getHeaders()==null)return chain.proceed(chain.request());
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        for(String header:HeaderStore.getHeaders().keySet())
        {
            if(Logger.isEnabled())Logger.log("BaseParamsInterceptor header key="+header+" value="+HeaderStore.getHeader(header));
            // addHeader appends, so a name already on the request ends up with a second value
            // instead of being replaced.
            requestBuilder.addHeader(header,HeaderStore.getHeader(header));
        }
        request = requestBuilder.build();
        return chain.proceed(request);
    }
}
