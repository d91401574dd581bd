// Stand-in for the Baidu Mobile Statistics SDK's device-id record, under its shrunk name (the SDK is
// not served): the identity the id was made for (OooO00o) and the id itself, written as one line.
package com.baidu.mobstat;

public final class o0O0ooO {
    public final String OooO00o;
    public final String OooO0O0;

    public o0O0ooO(String ssid, String cuid) {
        this.OooO00o = ssid;
        this.OooO0O0 = cuid;
    }

    /** Reads a record written by toString; null when there is none. */
    public static o0O0ooO OooO0o0(String dat) {
        if (dat == null) {
            return null;
        }
        String[] parts = dat.trim().split("\t");
        if (parts.length != 2 || parts[1].isEmpty()) {
            return null;
        }
        return new o0O0ooO(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return (OooO00o == null ? "" : OooO00o) + "\t" + OooO0O0;
    }
}
