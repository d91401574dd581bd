package format;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of a URL, name to value (not decoded), as the video sniffer reads them.
 */
public class UrlParamParser {

    /** Empty for a URL with no '?'; a part without '=' is skipped, and a later name wins. */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null || !url.contains("?")) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return params;
    }
}
