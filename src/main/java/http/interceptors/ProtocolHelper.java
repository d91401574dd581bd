/*
 * Keeps the latest HTTP exchange as two ordered maps, one for the request and one for the
 * response. record fills both from an OkHttp request and response, turning headers into a
 * name-to-value map and each body into a parsed JSON element or, failing that, the raw text. It
 * then swaps in the volatile fields, which the getters read from any thread; they return null
 * before the first record.
 */
package http.interceptors;

import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * The last HTTP exchange of the app's client (RequestLogInterceptor records it): the request's
 * method, URL, headers and body, and the response's status, URL and body (as JSON when it is JSON).
 */
public class ProtocolHelper {
    /**
     * 256 KiB, the most response bytes peekBody copies; the copy leaves the response itself unread
     * for its real consumer.
     */
    private static final long MAX_BODY = 256 * 1024;
    private static final ProtocolHelper instance = new ProtocolHelper();

    private volatile Map<String, Object> requestJson;
    private volatile Map<String, Object> responseJson;

    public static ProtocolHelper getInstance() {
        return instance;
    }

    public Map<String, Object> getRequestJson() {
        return requestJson;
    }

    public Map<String, Object> getResponseJson() {
        return responseJson;
    }

    void record(Request request, Response response) {
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("method", request.method());
        req.put("url", request.url().toString());
        req.put("headers", toMap(request.headers()));
        RequestBody body = request.body();
        // A one-shot body is skipped, since writing it here would use up the single read the
        // actual call needs.
        if (body != null && !body.isOneShot()) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                req.put("body", parse(buffer.readUtf8()));
            } catch (Exception ignored) {
            }
        }
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("code", response.code());
        res.put("url", response.request().url().toString());
        try {
            // If either body read fails, only the "body" key is left out; the rest is still
            // recorded.
            res.put("body", parse(response.peekBody(MAX_BODY).string()));
        } catch (Exception ignored) {
        }
        requestJson = req;
        responseJson = res;
    }

    private static Map<String, String> toMap(Headers headers) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            // A repeated header name keeps only its last value, because put overwrites the earlier
            // one.
            map.put(headers.name(i), headers.value(i));
        }
        return map;
    }

    private static Object parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (Exception e) {
            // Text that the JSON parser rejects is stored as the plain string.
            return text;
        }
    }
}
