/*
 * Process-wide static map from header names to values, which HeaderInterceptor reads for every
 * request.
 */
package http.interceptors;

import java.util.HashMap;

public class HeaderStore {
    private static HashMap<String,String> headers=new HashMap<>();

    public static String getHeader(String key) {
        if(headers==null)return null;
        return headers.get(key);
    }

    public static HashMap<String, String> getHeaders() {
        // Callers get the live map, so changes through it affect every later request.
        return headers;
    }

    public static void putHeader(String key,String value) {
        if(headers==null)headers=new HashMap<>();
        headers.put(key,value);
    }

    public static void removeHeader(String key) {
        if(headers==null)return;
        headers.remove(key);
    }

}
