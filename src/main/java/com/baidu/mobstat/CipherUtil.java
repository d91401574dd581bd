/*
 * Wraps RSA with PKCS#1 v1.5 padding in ECB mode: key turns raw encoded key bytes into a private
 * or public key, and encrypt and crypt each build a fresh Cipher, init it with that key and run
 * doFinal over the whole input at once.
 */
package com.baidu.mobstat;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA of the stat module: the key is a private key (PKCS#8) when isPrivate, else a public key (X.509). */
final class CipherUtil {
    private CipherUtil() {
    }

    /**
     * Throws a GeneralSecurityException when the bytes don't match the chosen encoding.
     */
    private static Key key(boolean isPrivate, byte[] key) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return isPrivate ? factory.generatePrivate(new PKCS8EncodedKeySpec(key))
                : factory.generatePublic(new X509EncodedKeySpec(key));
    }

    /**
     * With PKCS#1 padding one call takes at most the modulus length minus 11 bytes; e.g. a
     * 2048-bit key takes up to 245 bytes and returns 256.
     */
    static byte[] encrypt(boolean isPrivate, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(isPrivate, key));
        return cipher.doFinal(data);
    }

    /**
     * Decrypts, so data must be exactly one RSA block of the key's modulus length.
     */
    static byte[] crypt(boolean isPrivate, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(isPrivate, key));
        return cipher.doFinal(data);
    }
}
