/*
 * Writes a readable dump of one HTTP exchange to Logger. The request part shows the request line,
 * headers and body; the response part shows the URL, elapsed time, status, headers and body. A
 * body is printed only when it is not content-encoded and its first bytes look like text. The
 * response body is buffered and printed from a clone, so the caller can still read it afterwards.
 * setEnabled switches logging off globally.
 */
package http.interceptors;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import app.log.Logger;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLogger {
    /**
     * Logging stays on until setEnabled(false) is called.
     */
    private static boolean enabled = true;
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static void setEnabled(boolean enabled) {
        HttpLogger.enabled = enabled;
    }

    private static boolean hasEncodedContent(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // Any Content-Encoding other than identity, such as gzip, means the bytes are not plain
        // text.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    static boolean isPrintableBody(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();

            // Samples at most the first 64 bytes and checks at most 16 code points of them; for
            // example, a 10-byte body is copied whole.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;

            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // A control character that is not whitespace, such as a NUL byte, marks the body
                // as binary; tabs and newlines pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * startNs must be a System.nanoTime value taken before the request was sent; elapsed time is
     * measured when this method runs.
     */
    public static void logRequestAndResponse(Request request, Response response, Interceptor.Chain mChain, long startNs) {
        if (!enabled) return;

        try {
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            ResponseBody responseBody = response.body();
            // Read before the body is buffered, so this is the declared length, -1 when unknown.
            long contentLength = responseBody.contentLength();
            Logger.line("MaxHttpClient", "");
            Logger.line("MaxHttpClient", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> \u7f51\u7edc\u8bf7\u6c42 <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;
            Connection connection = mChain.connection();
            // When there is no connection, for example in an application interceptor, the protocol
            // is shown as HTTP/1.1.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
            Logger.section("MaxHttpClient", "Request");
            String requestStartMessage = (request.method() + ' ' + request.url() + ' ' + protocol);
            Logger.line("MaxHttpClient", hasRequestBody ?
                    requestStartMessage + " (" + requestBody.contentLength() + "-byte body)" :
                    requestStartMessage);

            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    Logger.line("MaxHttpClient", "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    Logger.line("MaxHttpClient", "Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    Logger.line("MaxHttpClient", name + ": " + headers.value(i));
                }
            }

            if (hasRequestBody) {
                if (hasEncodedContent(request.headers())) {
                    Logger.line("MaxHttpClient", request.method() + " (encoded body omitted)");
                } else {
                    Buffer buffer = new Buffer();
                    // The request body is written into a local buffer only so it can be printed.
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // The charset from Content-Type is used when it is present, and UTF-8
                        // otherwise.
                        charset = contentType.charset(UTF8_CHARSET);
                    }
                    Logger.line("MaxHttpClient", "");
                    if (isPrintableBody(buffer)) {
                        Logger.line("MaxHttpClient", buffer.readString(charset));
                        Logger.line("MaxHttpClient",request.method()+" (" + requestBody.contentLength() + "-byte body)");
                    } else {
                        Logger.line("MaxHttpClient",request.method()+" (binary " + requestBody.contentLength() + "-byte body omitted)");
                    }
                }
            }
            Logger.line("MaxHttpClient", "");


            Logger.section("MaxHttpClient", "Response");
            Logger.line("MaxHttpClient", response.request().url() + " (" + tookMs + "ms)");
            Logger.line("MaxHttpClient", "Status Code: " + response.code());

            headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                Logger.line("MaxHttpClient", headers.name(i) + ": " + headers.value(i));
            }
            // hasBody decides from the request method, status code and length headers whether a
            // body is expected.
            if (HttpHeaders.hasBody(response)) {
                if (hasEncodedContent(response.headers())) {
                    Logger.line("MaxHttpClient", "END HTTP (encoded body omitted)");
                } else {
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    // This is the source's own buffer, so the text is read from a clone below;
                    // reading it directly would consume the body before the caller gets it.
                    Buffer buffer = source.buffer();

                    Charset charset = UTF8_CHARSET;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        try {
                            charset = contentType.charset(UTF8_CHARSET);
                        } catch (UnsupportedCharsetException e) {
                            Logger.line("MaxHttpClient", "");
                            Logger.line("MaxHttpClient", "Couldn't decode the response body; charset is likely malformed.");
                            // An unsupported charset ends logging here, without the END line.
                            return;
                        }
                    }

                    if (!isPrintableBody(buffer)) {
                        Logger.line("MaxHttpClient", "");
                        Logger.line("MaxHttpClient", "(binary " + buffer.size() + "-byte body omitted)");
                        // Binary bodies also end logging here, without the END line.
                        return;
                    }


                    // Only a declared length of exactly 0 skips the text; -1, for example a
                    // chunked body, is still printed.
                    if (contentLength != 0) {
                        Logger.line("MaxHttpClient", "");
                        // Every whitespace run is removed before the JSON printer gets the text,
                        // including spaces inside string values.
                        Logger.json("MaxHttpClient", buffer.clone().readString(charset).replaceAll("\\s+",""));
                    }
                    // buffer.size() is the number of bytes actually read, which can differ from
                    // the declared length.
                    Logger.line("MaxHttpClient", "END HTTP (" + buffer.size() + "-byte body)");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
