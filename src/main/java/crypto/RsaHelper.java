/*
 * Parses the key on every call and encrypts the UTF-8 bytes of the text in a single RSA block.
 * Whitespace is stripped first, so a key copied with line breaks still decodes.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1 encryption with a Base64 X.509 public key; the result is Base64.
 */
public class RsaHelper {

    public static String encrypt(String publicKey, String plain) throws GeneralSecurityException {
        // A malformed Base64 key throws IllegalArgumentException rather than
        // GeneralSecurityException.
        byte[] der = Base64.getDecoder().decode(publicKey.replaceAll("\\s", ""));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS1 padding limits the input to the key size in bytes minus 11, which is 245 bytes for
        // a 2048-bit key; longer text fails in doFinal.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }
}
