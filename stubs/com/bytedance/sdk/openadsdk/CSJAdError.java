/* Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which is not served: only the members
 * the app calls. Ads are a plain placeholder view made on this machine (see PlaceholderAds); nothing is fetched. */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private int code;
    private String msg;

    public CSJAdError() {
    }

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
