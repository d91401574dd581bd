/*
 * Decodes standard Base64 with Android's decoder; malformed input throws IllegalArgumentException.
 */
package com.baidu.mobstat;

import android.util.Base64;

/** Base64 of the stored config and sign files. */
final class Base64Codec {
    private Base64Codec() {
    }

    static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
