// Stand-in for the Baidu Mobile Statistics SDK's id maker, under its shrunk name (the SDK is not
// served): a new device id is the MD5 of the identity and a random UUID, upper-case hex, with "|0".
package com.baidu.mobstat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class o000O0O0_2 {

    String newCuid(String ssid) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ssid + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.append("|0").toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
