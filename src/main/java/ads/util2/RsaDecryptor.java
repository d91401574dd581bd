/*
 * Decrypts Base64-encoded RSA ciphertext with a Base64-encoded PKCS#8 private key and returns the
 * result as a string.
 */
package ads.util2;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA解密器
 */
public class RsaDecryptor {

    /**
     * Failures from key parsing, cipher setup or decryption are thrown to the caller;
     * AdInfoEncryptor catches them.
     */
    public static String decrypt(String key, String str) throws Exception {
        byte[] keyBytes = Base64Utils.decodeBase64(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] data = cipher.doFinal(Base64Utils.decodeBase64(str));
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        return new String(data);
    }
}
