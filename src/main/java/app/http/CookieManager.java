/*
 * In-memory OkHttp cookie jar keyed by response URL. saveFromResponse replaces the list for that
 * exact URL and records it as lastUrl. loadForRequest looks up lastUrl, not the request's URL, and
 * returns the stored cookies that match the request.
 */
package app.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import app.log.Logger;

public class CookieManager implements CookieJar {

    private HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
    private HttpUrl lastUrl;

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        if (cookieStore == null) {
            return new ArrayList<>();
        }
        // 按最近一次响应的地址取 cookie
        List<Cookie> stored = cookieStore.get(lastUrl);
        List<Cookie> cookies = new ArrayList<>();
        if (stored != null) {
            for (Cookie cookie : stored) {
                if (cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        }
        if(cookies !=null && !cookies.isEmpty()){
            Logger.logWithTag("CookiesManager",cookies.get(0).value());
            return cookies;
        }
        return new ArrayList<Cookie>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (url == null) {
            return;
        }
        // Replaces any earlier list for the same URL. Lists saved for other URLs stay in the map
        // but are not read until that URL responds again.
        cookieStore.put(url, cookies);
        lastUrl = url;
    }

}
