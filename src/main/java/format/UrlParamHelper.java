package format;

import java.net.URLDecoder;

/**
 * Reads one query parameter from a URL such as "p2p://play?uri=magnet%3A...".
 */
public final class UrlParamHelper {

    private UrlParamHelper() {
    }

    /**
     * @return the decoded value of the first parameter named {@code name}, or null when the URL
     * is null or has no such parameter
     */
    public static String getParam(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    return value;
                }
            }
        }
        return null;
    }
}
