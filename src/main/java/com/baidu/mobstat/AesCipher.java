/*
 * Encrypts a payload with AES in CBC mode with PKCS5 padding, under a 16-byte key from
 * generateKey. The caller supplies both the key and the IV on each call.
 */
package com.baidu.mobstat;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128/CBC of the payload sent over plain http, with a fresh random key each send. */
final class AesCipher {
    private AesCipher() {
    }

    static byte[] generateKey() {
        // 16 bytes gives AES-128; SecureRandom fills them from the platform's random source.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    static byte[] encrypt(byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes, the AES block size, or init throws. Padding rounds the output
        // up to the next multiple of 16: 20 bytes in gives 32 out, and exactly 16 in also gives
        // 32.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
