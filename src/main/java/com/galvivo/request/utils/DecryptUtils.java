/*
 * Decrypts content with AES, using a first key that is joined from caller-supplied key parts plus
 * a configured seventh key, and encrypts with a key joined the same way. The public entry points
 * decryptWithKeys and decryptWithDefaultKeys pass their arguments through decryptStep1,
 * decryptStep2 and decryptStep3, each of which only reorders them, until decryptStep4 builds the
 * three key strings and calls AesCipher.decrypt. All methods read the static key fields, which the
 * static initializer fills from KeyConfig once, when the class loads. A failed decryption returns
 * the input unchanged, and a failed encryption returns an empty string.
 */
package com.galvivo.request.utils;

import java.security.GeneralSecurityException;

import crypto.AesCipher;

/**
 * 分多步调整密钥参数顺序后进行解密的工具类
 */

public class DecryptUtils {

    /**
     * Default key parts that decryptWithDefaultKeys passes in order as keys 1 to 6; they are
     * public and non-final, so any caller can replace them after class load.
     */
    public static String decryptKey1;
    public static String decryptKey2;
    public static String decryptKey3;
    public static String decryptKey4;
    public static String decryptKey5;
    public static String decryptKey6;
    /**
     * Read directly by decryptStep4 rather than passed as an argument, so it goes into every
     * decryption, including calls to decryptWithKeys with explicit keys.
     */
    public static String decryptKey7;

    static {
        // Runs once when the class is loaded, before any static method here can execute, so
        // decryptKey7 is already set when decryptStep4 reads it.
        KeyConfig keyConfig = KeyConfig.INSTANCE;
        // 初始化解密密钥
        decryptKey1 = keyConfig.getKey1();
        decryptKey2 = keyConfig.getKey2();
        decryptKey3 = keyConfig.getKey3();
        decryptKey4 = keyConfig.getKey4();
        decryptKey5 = keyConfig.getKey5();
        decryptKey6 = keyConfig.getKey6();
        decryptKey7 = keyConfig.getMaxEncryptKey();
    }

    /**
     * 拼接密钥后进行 aes 加密，加密失败时返回空串
     */
    public static String encryptWithAes(String key1, String key4, String key6, String maxEncKey, String aesKey, String sourceStr) {
        // The parts are joined in the order key1, key4, key6, max key, then aesKey; decryptStep4
        // starts its first key with the same prefix order: key 1, key 4, key 6, then decryptKey7.
        String cryptoKey = key1 + key4 + key6 + maxEncKey + aesKey;
        String encryptedResult = "";
        logDebug("====================================> 开始进行 aes 加密 <====================================");
        logDebug("encryptStringWithAes: key1=" + key1);
        logDebug("encryptStringWithAes: key4=" + key4);
        logDebug("encryptStringWithAes: key6=" + key6);
        logDebug("encryptStringWithAes: max_encrypt_key=" + maxEncKey);
        logDebug("encryptStringWithAes: aes_encrypt_key=" + aesKey);
        logDebug("encryptStringWithAes: aeskey_final=" + cryptoKey);
        logDebug("encryptStringWithAes: 加密前源串=" + sourceStr);
        try {
            // If this throws GeneralSecurityException, encryptedResult keeps its initial "", so
            // callers see an empty string instead of an exception.
            encryptedResult = AesCipher.encrypt(cryptoKey, sourceStr);
        } catch (GeneralSecurityException exception) {
            logDebug("encryptStringWithAes: 加密失败");
        }
        logDebug("encryptStringWithAes: 加密后密串=" + encryptedResult);
        return encryptedResult;
    }

    /**
     * 使用默认密钥进行解密
     */
    public static String decryptWithDefaultKeys(String content) {
        // Equivalent to decryptWithKeys(decryptKey1, …, decryptKey6, content), so decryptKey7
        // still comes from the static field.
        return decryptWithKeys(decryptKey1, decryptKey2, decryptKey3, decryptKey4, decryptKey5, decryptKey6, content);
    }

    /**
     * 第一步：调整参数顺序后交给第二步
     */
    public static String decryptStep1(String symmetricKey, String cipherType, String padding, String content,
                                        String characterSet, String algorithm, String saltKey) {
        logDebug("getDecryptInfo1==================================");
        logDebug("getDecryptInfo1: key1=" + symmetricKey);
        logDebug("getDecryptInfo1: key2=" + cipherType);
        logDebug("getDecryptInfo1: key3=" + padding);
        logDebug("getDecryptInfo1: content=" + content);

        // Moves characterSet (key 2) to the front and keeps the other arguments in their relative
        // order.
        return decryptStep2(characterSet, symmetricKey, cipherType, padding, content, algorithm, saltKey);
    }

    /**
     * 第二步：调整参数顺序后交给第三步
     */
    public static String decryptStep2(String characterSet, String symmetricKey, String cipherType, String padding,
                                        String content, String algorithm, String saltKey) {
        logDebug("getDecryptInfo2==================================");
        logDebug("getDecryptInfo2: key2=" + symmetricKey);
        logDebug("getDecryptInfo2: key3=" + cipherType);
        logDebug("getDecryptInfo2: key4=" + padding);
        logDebug("getDecryptInfo2: content=" + content);
        // The content moves to second place, key 3 goes to third, and keys 1, 4 and 6 follow, with
        // key 5 last.
        return decryptStep3(characterSet, content, algorithm, symmetricKey, cipherType, padding, saltKey);
    }

    /**
     * 第四步：最终解密步骤，解密失败时返回原内容
     */
    public static String decryptStep4(String encryptedContent, String unicodeEncoding, String saltKey, String algorithm,
                                        String primarySalt, String secondarySalt, String tertiarySalt) {
        logDebug("getDecryptInfo4==================================");
        logDebug("getDecryptInfo4: key5=" + primarySalt);
        logDebug("getDecryptInfo4: key6=" + secondarySalt);
        logDebug("getDecryptInfo4: content=" + encryptedContent);
        logDebug("getDecryptInfo4: key7=" + tertiarySalt);
        try {
            // Traced from decryptWithKeys, the arguments here are
            // key1+key4+key6+decryptKey7+suffix, key2+key3+suffix, key2+decryptKey7+suffix, and
            // then the content; the algorithm parameter (key 5) is not used in the call.
            return AesCipher.decrypt(primarySalt + secondarySalt + tertiarySalt + decryptKey7 + AesCipher.suffix,
                    unicodeEncoding + saltKey + AesCipher.suffix,
                    unicodeEncoding + decryptKey7 + AesCipher.suffix,
                    encryptedContent);
        } catch (GeneralSecurityException exception) {
            logDebug(exception.getMessage());
            // On failure the ciphertext itself is returned, so callers cannot tell a failed
            // decryption from content that decrypted to the same text.
            return encryptedContent;
        }
    }

    /**
     * 第三步：调整参数顺序后交给第四步
     */
    public static String decryptStep3(String unicodeEncoding, String encryptedContent, String algorithm, String primarySalt,
                                        String secondarySalt, String tertiarySalt, String quaternarySalt) {
        logDebug("getDecryptInfo3==================================");
        logDebug("getDecryptInfo3: key4=" + primarySalt);
        logDebug("getDecryptInfo3: key5=" + secondarySalt);
        logDebug("getDecryptInfo3: key6=" + tertiarySalt);
        logDebug("getDecryptInfo3: content=" + encryptedContent);
        // Passes content, key 2, key 3, key 5, then keys 1, 4 and 6 as the three salts that
        // decryptStep4 joins in that order.
        return decryptStep4(encryptedContent, unicodeEncoding, algorithm, quaternarySalt, primarySalt, secondarySalt, tertiarySalt);
    }

    /**
     * 使用指定密钥进行解密
     *
     * @param symmetricKey  对应密钥1
     * @param cipherType    对应密钥2
     * @param padding       对应密钥3
     * @param primarySalt   对应密钥4
     * @param secondarySalt 对应密钥5
     * @param tertiarySalt  对应密钥6
     * @param content       待解密内容
     */
    public static String decryptWithKeys(String symmetricKey, String cipherType, String padding, String primarySalt,
                                           String secondarySalt, String tertiarySalt,String content) {
        logDebug("getDecryptInfoWithKeys==================================");
        logDebug("getDecryptInfoWithKeys: key1=" + symmetricKey);
        logDebug("getDecryptInfoWithKeys: key2=" + cipherType);
        logDebug("getDecryptInfoWithKeys: key3=" + padding);
        logDebug("getDecryptInfoWithKeys: key4=" + primarySalt);
        logDebug("getDecryptInfoWithKeys: key5=" + secondarySalt);
        logDebug("getDecryptInfoWithKeys: key6=" + tertiarySalt);
        logDebug("getDecryptInfoWithKeys: content=" + content);
        // Argument mapping: key1 → symmetricKey, key4 → cipherType, key6 → padding, content, key2
        // → characterSet, key3 → algorithm, key5 → saltKey.
        return decryptStep1(symmetricKey, primarySalt, tertiarySalt, content, cipherType, padding, secondarySalt);
    }

    /**
     * The body is empty, so every debug message in this class, including the logged keys, is
     * discarded.
     */
    private static void logDebug(String message) {
    }

}
