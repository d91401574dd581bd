// Stand-in for the Baidu Mobile Statistics SDK's device-id store, under its shrunk name (the SDK is
// not served): makes the device id (cuid) for the device's identity, keeps it in the app's
// preferences and in the file "libcuid.so" of the app's files, and reads it back from either.
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class o00O00O_2 {
    private static final String INVALID_ID = "0";

    private final Context context;
    private final o00O0000_2 loader;
    private final o000O0O0_2 store;
    private final SharedPreferences prefs;
    private final AtomicInteger pendingWrites = new AtomicInteger();

    public o00O00O_2(Context context, o00O0000_2 loader, o000O0O0_2 store) {
        this.context = context;
        this.loader = loader;
        this.store = store;
        this.prefs = context.getSharedPreferences("mobstat_cuid", Context.MODE_PRIVATE);
    }

    /** The id part that stands for "no id". */
    public static String OooOO0O() {
        return INVALID_ID;
    }

    /** A write is about to be made. */
    public void OooOOO0() {
        pendingWrites.incrementAndGet();
    }

    /** A write is done (or given up). */
    public void OooOOOO() {
        pendingWrites.decrementAndGet();
    }

    /** The saved info; null when none was saved. */
    public OooO00o_2 OooO00o() {
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            return null;
        }
        OooO00o_2 info = new OooO00o_2(prefs.getString("ssid", null), cuid);
        info.uploaded = prefs.getBoolean("uploaded", false);
        return info;
    }

    public OooO00o_2 OooO0O0(o0O0ooO record) {
        return new OooO00o_2(record.OooO00o, record.OooO0O0);
    }

    /** The info in the given record text, else a new id for this device's identity. */
    public OooO00o_2 OooOO0(String cache) {
        o0O0ooO record = o0O0ooO.OooO0o0(cache);
        if (record != null) {
            return OooO0O0(record);
        }
        String ssid = loader.ssid();
        return new OooO00o_2(ssid, store.newCuid(ssid));
    }

    /** The saved info when it was made for this identity; else null. */
    public OooO00o_2 OooOO0o(String ssid) {
        if (ssid == null) {
            return null;
        }
        OooO00o_2 saved = OooO00o();
        return saved != null && ssid.equals(saved.ssid) ? saved : null;
    }

    /** Saves the info; at once when sync, and marks it uploaded when uploaded is true. */
    public void OooO(OooO00o_2 info, boolean sync, boolean uploaded) {
        SharedPreferences.Editor editor = prefs.edit()
                .putString("ssid", info.ssid)
                .putString("cuid", info.cuid)
                .putBoolean("uploaded", info.uploaded || uploaded);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Writes the info's record to the file the manager reads when the preferences hold none. */
    public void OooO0oo(OooO00o_2 info) {
        File file = new File(context.getFilesDir(), "libcuid.so");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(info.OooOo0o().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A device id and the identity it was made for. */
    public final class OooO00o_2 {
        String ssid;
        String cuid;
        boolean uploaded;

        OooO00o_2(String ssid, String cuid) {
            this.ssid = ssid;
            this.cuid = cuid;
        }

        /** The identity the id was made for. */
        public String OooO0OO() {
            return ssid;
        }

        /** The device id. */
        public String OooOoO0() {
            return cuid;
        }

        public void OooO0o(String cuid) {
            this.cuid = cuid;
        }

        /** The id part of the device id (before "|"). */
        public String OooOOo0() {
            if (cuid == null) {
                return null;
            }
            int bar = cuid.indexOf('|');
            return bar < 0 ? cuid : cuid.substring(0, bar);
        }

        /** Whether the id part is a well-formed id (32 hex digits). */
        public boolean OooOOOo() {
            String id = OooOOo0();
            return id != null && id.matches("[0-9A-Fa-f]{32}");
        }

        /** Makes a new device id for the identity. */
        public void OooOo0O() {
            if (ssid == null) {
                ssid = loader.ssid();
            }
            cuid = store.newCuid(ssid);
        }

        /** The record's text, what is uploaded beside the id. */
        public String OooOo0() {
            return cuid == null ? null : OooOo0o().toString();
        }

        /** Whether the id was uploaded. */
        public boolean OooOo00() {
            return uploaded;
        }

        public void OooO0oO(boolean uploaded) {
            this.uploaded = uploaded;
        }

        public o0O0ooO OooOo0o() {
            return new o0O0ooO(ssid, cuid);
        }
    }
}
