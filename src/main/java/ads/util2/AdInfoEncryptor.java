/*
 * Decrypts Base64 RSA ciphertext with the private key set through setKey, and returns the
 * plaintext.
 */
package ads.util2;

/**
 * 广告信息解密
 */
public class AdInfoEncryptor {

    /**
     * rsa 私钥，pkcs 8 格式
     */
    private static String key = "";

    /**
     * 对广告信息进行解密
     */
    public static String encryptAdInfo(String str) {
        String result = "";
        try {
            String adInfo = RsaDecryptor.decrypt(key, str);
            AdsLogger.logWarn("AdInfoUtil", "adInfoEncrypt: " + str);
            AdsLogger.logWarn("AdInfoUtil", "adInfo: " + adInfo);
            return adInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setKey(String key) {
        AdInfoEncryptor.key = key;
    }
}
