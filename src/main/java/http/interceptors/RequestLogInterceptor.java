/*
 * An OkHttp interceptor that times each call, records the request and response through
 * ProtocolHelper, and logs both through HttpLogger, falling back to a short error log if logging
 * throws.
 */
package http.interceptors;

import java.io.IOException;

import app.log.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestLogInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        long startNs = System.nanoTime();
        Request request = chain.request();
        Response response = chain.proceed(request);
        ProtocolHelper.getInstance().record(request, response);

        // Logging failures are caught so the response still reaches the caller; errors from
        // proceed or record are not caught.
        try {
            HttpLogger.logRequestAndResponse(request, response, chain, startNs);
        }catch (Exception e){
            Logger.log("MaxHttpClient", "********************************** Http 请求异常 **********************************");
            Logger.log("MaxHttpClient", "url: "+ request.url());
            Logger.log("MaxHttpClient", "exception: ");
            Logger.log("MaxHttpClient", e.getMessage());
        }
        return response;
    }

}
