/*
 * Builds a fresh Cipher on every call from a key string and an IV string, each cut or padded to 16
 * bytes by bytes16. encrypt always uses the class IV. The public decrypt overloads either use that
 * IV or take the one given, and the four-argument form retries once with the alternate key. Every
 * decoding or cipher failure reaches the caller as GeneralSecurityException.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with text keys: a key or IV string gives its first 16 UTF-8 bytes (zero-filled
 * when shorter); cipher text travels as Base64. The server side of the security paths uses the same
 * class, so both ends derive the same keys from the same strings.
 */
public class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /** The IV string of this build; also the fifth part of the device safe-code key. */
    public static final String iv = "0000000000000000";

    /** Appended to the key parts that DecryptUtils joins. */
    public static final String suffix = "";

    private static byte[] bytes16(String text) {
        // A key longer than 16 bytes keeps only its first 16, and a 10-character ASCII key gets 6
        // zero bytes appended. The length counts UTF-8 bytes, so the cut can split a multi-byte
        // character.
        byte[] raw = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(raw, 16);
    }

    private static Cipher cipher(int mode, String key, String ivText) throws GeneralSecurityException {
        // A new Cipher is made for each call because a Cipher holds per-operation state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(ivText)));
        return cipher;
    }

    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String key, String encoded) throws GeneralSecurityException {
        return decrypt(key, iv, encoded);
    }

    private static String decrypt(String key, String ivText, String encoded) throws GeneralSecurityException {
        if (encoded == null || encoded.isEmpty()) {
            // An empty input is rejected before any Base64 decoding.
            throw new GeneralSecurityException("nothing to decrypt");
        }
        byte[] data;
        try {
            // trim removes surrounding whitespace such as a trailing newline, but the basic
            // decoder still rejects line breaks inside the text.
            data = Base64.getDecoder().decode(encoded.trim());
        } catch (IllegalArgumentException e) {
            // Bad Base64 is rethrown as GeneralSecurityException so the four-argument decrypt's
            // fallback also catches it.
            throw new GeneralSecurityException("not Base64", e);
        }
        // Padding errors from doFinal are GeneralSecurityException subclasses, so they also reach
        // that fallback.
        return new String(cipher(Cipher.DECRYPT_MODE, key, ivText).doFinal(data), StandardCharsets.UTF_8);
    }

    /**
     * Decrypts with key and the IV taken from ivText; when that fails, with the alternate key.
     */
    public static String decrypt(String key, String ivText, String alternateKey, String encoded)
            throws GeneralSecurityException {
        try {
            return decrypt(key, ivText, encoded);
        } catch (GeneralSecurityException e) {
            // The retry reuses ivText; if it fails too, its exception propagates and the first one
            // is dropped.
            return decrypt(alternateKey, ivText, encoded);
        }
    }
}
