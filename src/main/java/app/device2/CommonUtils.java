/*
 * Static helpers that rebuild a URL path by percent-encoding each non-empty slash-separated
 * segment on its own, and report whether a context's current configuration is landscape, with a
 * null context counting as not landscape.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Formatter;
import java.util.Locale;

public class CommonUtils {

    private static StringBuilder sFormatBuilder = new StringBuilder();
    private static Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());

    /**
     * 编码每一段url;
     */
    public static String encodePath(String url) {
        String path = url;
        // The url must be non-null because split runs outside the try block. Splitting "/a
        // b//c+d/" gives "", "a b", "", "c+d", and the empty parts are dropped below, so doubled
        // and trailing slashes disappear and the result always starts with a single "/".
        String[] segments = url.split("/");
        int count = segments.length;
        StringBuilder builder = new StringBuilder();

        try {
            for(int i = 0; i < count; ++i) {
                String segment = segments[i];
                if (!TextUtils.isEmpty(segment)) {
                    builder.append("/");
                    // Each segment is encoded on its own so the separating slashes stay literal
                    // while slashes inside a segment could not occur anyway. "c+d" becomes
                    // "c%2Bd", and "a b" becomes "a+b".
                    builder.append(URLEncoder.encode(segment, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException encodingException) {
            encodingException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // When no segment was non-empty, as for "" or "///", or when encoding failed before
        // anything was appended, the original url is returned unchanged.
        if(!TextUtils.isEmpty(builder)) {
            // The replace turns only the encoder's space marker into "%20": "/a+b/c%2Bd" becomes
            // "/a%20b/c%2Bd", while a real plus sign is already "%2B" and is not affected.
            path = builder.toString().replace("+", "%20");
        }

        return path;
    }

    /**
     * 判断是否横屏
     */
    public static boolean isLandscape(Activity context) {
        return context != null && Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        return context != null && Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }
}
