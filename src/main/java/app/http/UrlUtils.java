/*
 * Helpers that turn relative paths into absolute URLs, follow HTTP redirects, build JSON request
 * bodies and test response codes.
 */
package app.http;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.galvivo.engineer.EngineerConfig;

import app.format.JsonHelper;

public class UrlUtils {

    public static String resolveApiUrl(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return null;
        }
        String url = null;
        // Any string containing "http" anywhere is treated as absolute and returned unchanged. For
        // example, "/user/info" is appended to the engineer-config API URL when that config is
        // enabled and set, or to UrlConfig.getApiUrl() otherwise. No slash is inserted between the
        // base and the path.
        if (!origin.contains("http") && !origin.contains("https")) {
            EngineerConfig config = EngineerConfig.getInstance();
            if (config.enabled && !TextUtils.isEmpty(config.apiUrl)) {
                url = config.apiUrl + origin;
            } else {
                url = UrlConfig.getApiUrl() + origin;
            }
        } else {
            url = origin;
        }
        return url;
    }

    public static String resolveUrl(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return null;
        }
        String url = null;
        if (origin.startsWith("//")) {
            origin = "https:" + origin;
        }
        if (!origin.contains("http") && !origin.contains("https")) {

            if (origin.startsWith("mac://")) {
                url = origin.replace("mac://", "https://");
            } else {
                url = UrlConfig.getShareUrl() + origin;
            }
        } else {
            url = origin;
        }
        return url;
    }


    public static String resolveRedirect(String origin) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(origin).openConnection();
        // Automatic following is off so the Location header can be read. Only 301 and 302 recurse;
        // 303, 307 and other codes return the current URL. A relative Location makes new URL throw
        // MalformedURLException, which is an IOException.
        conn.setInstanceFollowRedirects(false);
        conn.connect();
        int code = conn.getResponseCode();
        if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
            return resolveRedirect(conn.getHeaderField("Location"));
        }
        return origin;
    }

    public static RequestBody toJsonBody(Object target) {
        // JSON is sent with media type application/json.
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JsonHelper.getInstance().toJson(target)
        );
    }

    public static RequestBody mapToBody(Map<String, String> map) {
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JsonHelper.getInstance().toJson(map)
        );

    }

    public static RequestBody keyValueToBody(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JsonHelper.getInstance().toJson(map)
        );
    }

    public static boolean isSpecialCode(int code) {
        // Codes of 100000 and above are special: 100001 is, 99999 is not.
        return code >= 100000;
    }

    public static boolean isSuccessCode(int code) {
        return code == 200;
    }
}
