/*
 * Keeps one process-wide set of sending settings, built on the first getInstance call from three
 * files: a plain JSON cache of LogKey values, an encrypted settings file ".config2" and an
 * encrypted signature file ".sign". The cache file is read only at construction, while the two
 * encrypted files are reloaded each time their save method overwrites them. Numeric settings start
 * at built-in defaults and change only for keys found in the decoded settings JSON. canSend
 * combines the cached LAST_SEND time with the sample-hour interval to decide whether a send is
 * due.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SendConfig {
    /**
     * Lazily created singleton; it keeps the Context of the first caller, and Contexts passed to
     * later getInstance calls are ignored.
     */
    private static SendConfig instance;
    private long cacheHours = 24L;
    /**
     * In-memory mirror of the cache file, keyed by LogKey.toString(); it is written to the file in
     * full on every putLong.
     */
    private JSONObject cache = new JSONObject();
    private long compressFlag = 0;
    private Context context;
    private long enabledFlag = 0;
    private long logRetentionHours = 30L;
    private long maxIntervalDays = 15L;
    private long reportCount = 1L;
    private long reportIntervalHours = 12L;
    private long sampleHours = 24L;
    private long sendIntervalDays = 15L;
    private long sendIntervalHours = 24L;
    private long sendIntervalMinutes = 5L;
    private String sign = "";
    private long lastSendCount = 0L;
    private String version = "";

    /**
     * The order is cache, then settings, then signature; parse and decrypt failures are caught
     * inside each loader, so a bad file leaves the defaults in place.
     */
    private SendConfig(Context context) {
        this.context = context;
        loadConfigFile();
        loadConfig2File();
        loadSignFile();
    }

    public static SendConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (SendConfig.class) {
                if (instance == null) {
                    instance = new SendConfig(context);
                }
            }
        }
        return instance;
    }

    // Timestamps lying in the future are treated as unset.
    private long clampToNow(long j) {
        // For example, a stored value one hour ahead of the clock comes back as 0, which canSend
        // then treats as a very old last send.
        return j - System.currentTimeMillis() > 0 ? 0L : j;
    }

    private void loadConfigFile() {
        String content = FileStorage.readFile(this.context, LogConfig.CACHE_FILENAME);
        try {
            if (!TextUtils.isEmpty(content)) {
                this.cache = new JSONObject(content);
            }
        } catch (Exception unused) {
        }
    }

    public boolean isEnabled() {
        return this.enabledFlag != 0;
    }

    /**
     * Falls back to the key's in-memory value when the cache lacks the key or holds a non-numeric
     * value; the clamp applies to every LogKey, not only to timestamps.
     */
    public long getLong(LogKey logKey) {
        long j = logKey.value;
        try {
            String key = logKey.toString();
            if (this.cache.has(key)) {
                j = this.cache.getLong(key);
            }
        } catch (Exception e) {
            Logger.getInstance().warn(e);
        }
        return clampToNow(j);
    }

    /**
     * Updates the key's in-memory value, then the cache JSON, then the file; each failure is only
     * logged, so the file is still written after a failed put.
     */
    public void putLong(LogKey logKey, long j) {
        logKey.value = j;
        try {
            this.cache.put(logKey.toString(), j);
        } catch (Exception e) {
            Logger.getInstance().warn(e);
        }
        try {
            FileStorage.writeFile(this.context, LogConfig.CACHE_FILENAME, this.cache.toString(), false);
        } catch (Exception e) {
            Logger.getInstance().warn(e);
        }
    }

    /**
     * str must already be in the stored form (Base64 of the encrypted JSON), because
     * loadConfig2File decodes it straight away so the fields change at once.
     */
    public void saveConfigFile(String str) {
        FileStorage.writeFile(this.context, ".config2", str, false);
        loadConfig2File();
    }

    /**
     * Both times are formatted as yyyyMMdd in the default time zone, so 23:59 and 00:01 of the
     * next day count as different days.
     */
    public boolean isSameDay(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())));
    }

    public boolean isCompressEnabled() {
        return this.compressFlag != 0;
    }

    public void saveSignFile(String str) {
        FileStorage.writeFile(this.context, ".sign", str, false);
        loadSignFile();
    }

    public long getCacheMillis() {
        // With the default of 24 hours this is 86,400,000 ms; the arithmetic is long because the
        // field is long.
        return this.cacheHours * 3600 * 1000;
    }

    public long getSendIntervalMillis() {
        // Based on the "s" setting (sampleHours), not on sendIntervalHours.
        return this.sampleHours * 3600 * 1000;
    }

    public long getSendMinuteMillis() {
        return this.sendIntervalMinutes * 60 * 1000;
    }

    public long getSampleDayMillis() {
        // The default of 15 days gives 1,296,000,000 ms.
        return this.sendIntervalDays * 24 * 3600 * 1000;
    }

    public long getReportHourMillis() {
        return this.sendIntervalHours * 3600 * 1000;
    }

    public long getMaxDayMillis() {
        return this.maxIntervalDays * 24 * 3600 * 1000;
    }

    public long getReportIntervalMillis() {
        // The default of 12 hours gives 43,200,000 ms.
        return this.reportIntervalHours * 3600 * 1000;
    }

    /**
     * Base64-decodes, decrypts and parses ".sign"; a null file, a bad decode or empty plain text
     * leaves both sign and version unchanged.
     */
    public void loadSignFile() {
        String content = FileStorage.readFile(this.context, ".sign");
        try {
            // The stored file is Base64 encoded and encrypted.
            String str = new String(CipherUtil.crypt(false, CipherKeyProvider.getKey(), Base64Codec.decode(content.getBytes())));
            if (TextUtils.isEmpty(str)) {
                return;
            }
            JSONObject jSONObject = new JSONObject(str);
            // "sign" and "ver" are read separately, so a missing one does not block the other.
            try {
                this.sign = jSONObject.getString("sign");
            } catch (Exception e) {
                Logger.getInstance().error(e);
            }
            try {
                this.version = jSONObject.getString("ver");
            } catch (Exception e) {
                Logger.getInstance().error(e);
            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    /**
     * Same decoding as loadSignFile; each of the twelve keys is read on its own, and a missing key
     * is logged and keeps the field's current value.
     */
    public void loadConfig2File() {
        String content = FileStorage.readFile(this.context, ".config2");
        try {
            String str = new String(CipherUtil.crypt(false, CipherKeyProvider.getKey(), Base64Codec.decode(content.getBytes())));
            if (TextUtils.isEmpty(str)) {
                return;
            }
            JSONObject jSONObject = new JSONObject(str);
            try {
                this.compressFlag = jSONObject.getLong("c");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.sendIntervalMinutes = jSONObject.getLong("d");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.sendIntervalHours = jSONObject.getLong("e");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.sendIntervalDays = jSONObject.getLong("i");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.cacheHours = jSONObject.getLong("f");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.sampleHours = jSONObject.getLong("s");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.maxIntervalDays = jSONObject.getLong("pk");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.logRetentionHours = jSONObject.getLong("at");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.reportIntervalHours = jSONObject.getLong("as");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.reportCount = jSONObject.getLong("ac");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.enabledFlag = jSONObject.getLong("mc");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
            try {
                this.lastSendCount = jSONObject.getLong("lsc");
            } catch (JSONException e) {
                Logger.getInstance().error(e);
            }
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
    }

    public boolean canSend() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = getLong(LogKey.LAST_SEND);
        long sendIntervalMillis = getSendIntervalMillis();
        Logger.getInstance().debug("canSend now=" + currentTimeMillis + ";lastSendTime=" + j + ";sendLogTimeInterval=" + sendIntervalMillis);
        // Example with the default 24 hours: a last send at 09:00 yesterday and now 08:00 is only
        // 23 hours, but the days differ, so the result is true; a missing or future LAST_SEND
        // gives 0 and also true.
        return currentTimeMillis - j > sendIntervalMillis || !isSameDay(j);
    }
}
