/*
 * Hashes bytes with the MessageDigest algorithm named by the caller and returns the digest as
 * uppercase hex, two characters per byte. If anything throws, such as an unknown algorithm name,
 * it returns an empty string.
 */
package app.format;

import java.security.MessageDigest;

public class HashUtil {

    public static String hexDigest(byte[] data, String algorithm) {
        final char hexCode[] = "0123456789ABCDEF".toCharArray();
        String hexdigest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] digest = messageDigest.digest(data);

            // represent byte in HEX format
            char[] resultCharArray = new char[digest.length * 2];
            for (int i = 0, j = 0; i < digest.length; i++, j += 2) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, -85 becomes
                // 171: the high nibble 10 gives 'A' and the low nibble 11 gives 'B', so the byte
                // prints as "AB".
                int cache = digest[i] & 0xFF;
                resultCharArray[j] = hexCode[cache >>> 4];
                resultCharArray[j + 1] = hexCode[cache & 0xF];
            }
            hexdigest = new String(resultCharArray);
        } catch (Throwable t) {
            t.printStackTrace();
            hexdigest = "";
        }
        return hexdigest;
    }
}
