/*
 * Computes MD5 in two ways. Text goes to HashUtil.hexDigest as its UTF-8 bytes, while files are
 * streamed here in 8 KB chunks, so the whole file is never held in memory at once.
 */
package app.hash;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.format.HashUtil;

/**
 * MD5 digests of text and files, as hex.
 */
public class HashUtils {

    /** The MD5 of the text's UTF-8 bytes, as 32 upper-case hex digits; null text gives "". */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        return HashUtil.hexDigest(text.getBytes(StandardCharsets.UTF_8), "MD5");
    }

    /** The MD5 of a file's bytes, as 32 lower-case hex digits, or null when it can't be read. */
    public static String md5OfFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file. Only the bytes actually read are hashed, since the
            // last chunk is usually shorter than the buffer.
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // & 0xff widens the byte to an int from 0 to 255, so each byte gives exactly two
                // digits; for example, -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null, not the "" that hash gives for null text.
            return null;
        }
    }
}
