/*
 * Holds the keys and token that protect network requests in one process-wide instance, and uses
 * them to sign request parameters and to build encrypted protobuf request bodies. The setters must
 * run first: signParams does nothing until the second-level public key is set, and both signing
 * and body building read the AES key and code stored by setSafeKeyAndCode. signParams adds RSA and
 * AES signatures, made over a timestamp and a random string, to the caller's map.
 * buildSecureRequestBody encrypts the payload with the stored code and splits the result across
 * protobuf fields.
 */
package app.security;

import android.text.TextUtils;
import android.util.Log;

import com.base.model.proto.SecureRequestProto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import crypto.AesCipher;
import crypto.RsaHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetSecurityParamsHelper {
    private static NetSecurityParamsHelper instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    private String secondLevelPublic = "";//二级公钥
    private String safeSecretKey = "";
    private String token = "";
    private String safeCode = "";

    private NetSecurityParamsHelper() {
        //私有构造方法,不允许被实例化
    }

    public static NetSecurityParamsHelper getInstance() {
        // Locking on the class keeps two threads from each creating an instance on first use.
        synchronized (NetSecurityParamsHelper.class) {
            if (instance == null) {
                instance = new NetSecurityParamsHelper();
            }
        }
        return instance;
    }

    //获取二级公钥
    public String getSecondLevelPublic() {
        return this.secondLevelPublic;
    }

    //保存二级公钥
    public void setSecondLevelPublic(String rsaCode) {
        this.secondLevelPublic = rsaCode;
        logDebug("setSecondLevelPublic: " + rsaCode);
    }

    //保存安全传输的safekey和safecode
    public void setSafeKeyAndCode(String skey, String scode) {
        this.safeSecretKey = skey;
        this.safeCode = scode;
        // Logs only whether each value is set, printing *** or an empty string instead of the
        // value itself.
        logDebug("setSafeSecretKey: " + (TextUtils.isEmpty(this.safeSecretKey) ? "" : "***"));

        logDebug("setSafeCode: " + (TextUtils.isEmpty(this.safeCode) ? "" : "***"));

    }


    //生成sign参数
    public void signParams(Map<String, Object> bodyParam) {
        // A null map or a missing public key leaves the parameters unsigned without raising an
        // error.
        if (bodyParam == null || TextUtils.isEmpty(secondLevelPublic)) {
            return;
        }
        try {
            logDebug("mSecondLevelPublic: "+secondLevelPublic);
            logDebug("mSafeSecretKey: "+ (TextUtils.isEmpty(safeSecretKey) ? "" : "***"));
            logDebug("mSafeCode: "+ (TextUtils.isEmpty(safeCode) ? "" : "***"));

            long timeStamp = System.currentTimeMillis();//获取时间戳
            // The vApp entry must be a String or absent; an absent entry becomes the text null in
            // the signed string, and any other type makes the cast throw, which the catch below
            // swallows.
            String vapp = (String) bodyParam.get("vApp");
            //rsa签名参数
            String randomStr = generateRandomString16();
            // For example, timestamp 1000, random string R and vApp V give the RSA input 1000RV.
            String rassign_src = timeStamp + randomStr + vapp;

            //rsa签名
            String rassign = RsaHelper.encrypt(secondLevelPublic, rassign_src);

            //aes参数
            String aes_sign_src = timeStamp + randomStr;

            //aes签名字符串
            String aes_sign = AesCipher.encrypt(safeSecretKey, aes_sign_src);
            // The AES output is split after its 8th character into sig2 and sig3; an output
            // shorter than 8 characters throws here, before any parameter is written, so the map
            // stays unchanged.
            String aes_sign1 = aes_sign.substring(0, 8);
            String aes_sign2 = aes_sign.substring(8);

            //设置rsa签名参数到请求body参数
            bodyParam.put("timestamp", timeStamp);
            bodyParam.put("random_str", randomStr);
            bodyParam.put("sig", rassign);
            //设置aes签名参数到请求body参数
            bodyParam.put("sig2", aes_sign1);
            bodyParam.put("sig3", aes_sign2);

            logDebug("ras_sign_src1: "+rassign_src);
            logDebug("timestamp: "+timeStamp);
            logDebug("random_str: "+randomStr);
            logDebug("aes_sign_src: " +aes_sign_src);
            logDebug( "aes_sign: "+ aes_sign);

            logDebug("sig: "+ rassign);

            logDebug("sig2: "+ aes_sign1);
            logDebug("sig3: "+ aes_sign2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取token
    public String getToken() {
        return this.token;
    }

    //设置token
    public void setToken(String token) {
        this.token = token;
    }

    //拼接参数为查询字符串
    public String buildQueryString(Map<String, String> bodyParam) {
        StringBuilder sb = new StringBuilder();
        Set<String> strings = bodyParam.keySet();
        // The counter puts an ampersand between pairs but not after the last one; for example,
        // {a=1, b=2} gives a=1&b=2, in the map's iteration order.
        int i = 0;
        for (String key : strings) {
            sb.append(key);
            sb.append("=");
            sb.append(bodyParam.get(key));
            if (i < strings.size() - 1) {
                sb.append("&");
            }
            i++;
        }
        return sb.toString();
    }

    public static String generateRandomString8() {
        return generateRandomString(8);
    }

    public static String generateRandomString16() {
        return generateRandomString(16);
    }

    public static String generateRandomString20() {
        return generateRandomString(20);
    }

    private static String generateRandomString(int length) {
        String keyString = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        char[] data = keyString.toCharArray();
        String skey = "";
        // Builds length - 1 characters drawn from the 62-character alphabet, retrying a draw
        // whenever the character is already present so that none repeats; the trailing = makes the
        // result exactly length characters long, so 8 gives 7 distinct characters followed by =.
        for (int i = 0; i < length - 1; ++i) {
            int index = RANDOM.nextInt(62);
            char ch = data[index];
            if (skey.contains(String.valueOf(ch))) {
                i--;
            } else {
                skey += ch;
            }
        }
        return skey + "=";
    }

    private void logDebug(String message) {
        Log.d("NetSecurityParamsHelper", message);
    }

    //构造加密请求体,返回protobuffer格式
    public RequestBody buildSecureRequestBody(String post_data) {
        try {
            long timestamp = System.currentTimeMillis();
            String random_str = generateRandomString8();
            String aes_fakestr=generateRandomString20();
            // The timestamp is appended to the payload before encryption and is also sent in its
            // own field.
            String aes_encrypt_src = post_data + timestamp;
            // The 8-character random string is prefixed to the ciphertext, so the first 20
            // characters hold it plus the first 12 ciphertext characters, and aes_encrypt2 holds
            // the rest.
            String aes_encrypt = random_str + AesCipher.encrypt(safeCode, aes_encrypt_src);
            String aes_encrypt1=aes_encrypt.substring(0, 20);
            String aes_encrypt2=aes_encrypt.substring(20);
            SecureRequestProto.SecureRequest.Builder requestBuilder = SecureRequestProto.SecureRequest.newBuilder();
            requestBuilder.setTimestamp(timestamp);
            // aes_fakestr is a fresh 20-character random value that takes no part in the
            // encryption.
            requestBuilder.setAesFakestr(aes_fakestr);
            requestBuilder.setAesEncrypt1(aes_encrypt1);
            requestBuilder.setAesEncrypt2(aes_encrypt2);
            requestBuilder.setRandomStr(random_str);

            logDebug("timestamp:"+timestamp);
            logDebug("aes_fakestr:"+aes_fakestr);
            logDebug("aes_encrypt1:"+aes_encrypt1);
            logDebug("aes_encrypt2:"+aes_encrypt2);
            logDebug("random_str:"+random_str);

            return RequestBody.create(MediaType.parse("application/x-protobuf"), requestBuilder.build().toByteArray());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached only when encryption raises GeneralSecurityException, in which case callers get
        // null instead of a body; other exceptions propagate.
        return null;

    }
}
