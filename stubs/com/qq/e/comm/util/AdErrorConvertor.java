/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.comm.util;

public final class AdErrorConvertor {
    private AdErrorConvertor() {
    }

    public static AdError formatErrorCode(int errorCode) {
        switch (errorCode) {
            case 4001:
                return new AdError(4001, "invalid params");
            case 5004:
                return new AdError(5004, "no ad");
            default:
                return new AdError(errorCode, "error " + errorCode);
        }
    }
}
