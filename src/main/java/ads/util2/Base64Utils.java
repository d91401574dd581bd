/*
 * Decodes Base64 text using Android's default flags.
 */
package ads.util2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64相关工具类
 */

public abstract class Base64Utils {

    public static byte[] decodeBase64(String base64Code) {
        try {
            // US-ASCII is supported by every Java runtime, so the null return is not reached in
            // practice. A null argument throws.
            return Base64.decode(base64Code.getBytes("US-ASCII"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
