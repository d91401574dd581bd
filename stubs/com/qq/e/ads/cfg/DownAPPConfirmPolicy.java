/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
