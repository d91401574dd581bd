/*
 * Queues each non-empty data string onto a dedicated background thread. There it is written to a
 * new file whose name is the log prefix plus the current milliseconds, and then every cached file
 * with that prefix is uploaded in ascending name order. Each upload is a POST whose body is
 * gzip-compressed; over plain http the payload is also AES-encrypted with a per-request key, and
 * that key is sent encrypted with the key from CipherKeyProvider. A file is deleted when it is
 * empty or sends successfully. A failed file is rewritten through processAndSave and kept for a
 * later pass. Every save and upload pass runs on the single handler thread, one after another.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogSender {
    private static LogSender instance;
    /**
     * Chooses http below API level 9 and https otherwise. postData encrypts the payload only when
     * the URL does not start with "https:".
     */
    private static String sendUrl = Build.VERSION.SDK_INT < 9 ? "http://openrcv.baidu.com/1010/bplus.gif"
            : "https://openrcv.baidu.com/1010/bplus.gif";
    /**
     * Bound to the LogSender thread's looper, so posted runnables run on that one thread in the
     * order they were posted.
     */
    private Handler handler;

    private LogSender() {
        // The shown code never quits this thread, so it keeps running for as long as the process
        // does.
        HandlerThread thread = new HandlerThread("LogSender");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    private void saveData(Context context, String data) {
        // The millisecond suffix makes listFiles' String sort follow creation order while the
        // timestamps have the same number of digits.
        FileStorage.writeFile(context, LogConfig.LOG_FILE_PREFIX + System.currentTimeMillis(), data, false);
    }

    /**
     * The second check inside the class lock means at most one instance is ever constructed. The
     * first call also starts the worker thread.
     */
    public static LogSender getInstance() {
        if (instance == null) {
            synchronized (LogSender.class) {
                if (instance == null) {
                    instance = new LogSender();
                }
            }
        }
        return instance;
    }

    /**
     * Failures are counted and a success resets the count to zero. After five failures in a row
     * the pass stops, and the remaining files wait for the next addData. For example, with fail,
     * fail, ok, then five fails, the pass ends at the eighth file.
     */
    private void uploadCachedFiles(Context context) {
        ArrayList<String> files = listFiles(context, LogConfig.LOG_FILE_PREFIX);
        String content = "";
        boolean sended = false;
        int nCount = 0;
        for (String file : files) {
            content = FileStorage.readFile(context, file);
            if (TextUtils.isEmpty(content)) {
                FileStorage.deleteFile(context, file);
            } else {
                sended = sendFile(context, content);
                if (sended) {
                    FileStorage.deleteFile(context, file);
                    // a successful send restarts the failure count
                    nCount = 0;
                    continue;
                }
                // Rewrites the failed content in place so the same file is retried on a later
                // pass.
                processAndSave(context, content, file);
                nCount++;
                if (nCount >= 5) {
                    return;
                }
            }
        }
    }

    /**
     * Content that does not parse gives a null json, which is still passed to extractHeader. The
     * file is overwritten with json's text only after a header was extracted and refreshed and
     * json is non-null. Otherwise the file is left unchanged.
     */
    private void processAndSave(Context context, String content, String file) {
        JSONObject json;
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(file)) {
            return;
        }
        try {
            json = new JSONObject(content);
        } catch (Exception e) {
            json = null;
        }
        JSONObject wrapper = PayloadProcessor.extractHeader(json);
        if (wrapper != null) {
            PayloadProcessor.refreshHeader(wrapper);
            if (json != null) {
                FileStorage.writeFile(context, file, json.toString(), false);
            }
        }
    }

    /**
     * Writes the low ssize bytes of lval in big-endian order and drops any higher bytes.
     * toBytes(300, 4) gives {0, 0, 1, 44}; a length of 70000 with ssize 2 becomes 4464.
     */
    private static byte[] toBytes(long lval, int ssize) {
        byte[] buffer = new byte[ssize];
        for (int i = 0; i < ssize; i++) {
            buffer[(ssize - i) - 1] = (byte) (255 & lval);
            lval >>= 8;
        }
        return buffer;
    }

    /**
     * Returns the response body text. Every failure, including one from this method's own status
     * check, leaves as an IOException. Redirects are not followed, so a 3xx response fails the
     * status check.
     */
    private String postData(Context context, String url, String payload) throws IOException {
        boolean isHttp = !url.startsWith("https:");
        HttpURLConnection conn = FileStorage.openConnection(context, url);
        conn.setDoOutput(true);
        conn.setInstanceFollowRedirects(false);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Encoding", "gzip");
        try {
            // Header values come from the first element of the payload array. The first JSON error
            // is printed, the remaining headers are skipped, and the request continues anyway.
            JSONArray payloadArray = new JSONObject(payload).getJSONArray("payload");
            JSONObject json = payloadArray.getJSONObject(0).getJSONObject("");
            conn.setRequestProperty("Content-Type", "gzip");
            conn.setRequestProperty("mtj_appversion", json.getString(""));
            conn.setRequestProperty("", "Android");
            conn.setRequestProperty("", json.getString(""));
            conn.setRequestProperty("", "1");
            conn.setRequestProperty("", json.getString("ii"));
            conn.setRequestProperty("from", json.getString("from"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        conn.connect();
        OutputStream os = null;
        try {
            os = conn.getOutputStream();
            // Every byte written below goes through this one gzip stream, which matches the
            // Content-Encoding header set above.
            GZIPOutputStream gos = new GZIPOutputStream(os);
            byte[] bzip = new byte[0];
            byte[] bu = new byte[0];
            gos.write(new byte[0]);
            gos.write(bu);
            gos.write(bzip);
            gos.write(new byte[0]);
            gos.write(new byte[0]);
            if (isHttp) {
                gos.write(new byte[0]);
            } else {
                gos.write(new byte[0]);
            }
            gos.write(new byte[0]);
            byte[] body;
            if (isHttp) {
                // over plain http the payload is encrypted with a fresh key, which is itself sent encrypted
                byte[] aesKey = AesCipher.generateKey();
                byte[] aesKeyEnc = CipherUtil.encrypt(false, CipherKeyProvider.getKey(), aesKey);
                // A 4-byte big-endian length comes before the encrypted key bytes.
                gos.write(toBytes(aesKeyEnc.length, 4));
                gos.write(aesKeyEnc);
                byte[] iv = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
                byte[] bytesOfEnc = AesCipher.encrypt(aesKey, iv, payload.getBytes("utf-8"));
                // The encrypted body length gets only a 2-byte prefix, so it is truncated as
                // described at toBytes.
                gos.write(toBytes(bytesOfEnc.length, 2));
                body = bytesOfEnc;
            } else {
                body = payload.getBytes("utf-8");
            }
            gos.write(body);
            // Closing the gzip stream writes its trailer, and this must happen before the response
            // code is read.
            gos.close();
            os.close();
            int responseCode = conn.getResponseCode();
            int contentLen = conn.getContentLength();
            Logger.getInstance().debug("code: " + responseCode + "; len: " + contentLen);
            // Success requires code 200 and a content length of exactly 0. A 200 with a body, or
            // with an unknown length (-1), is thrown here, caught below and wrapped.
            if (responseCode != 200 || contentLen != 0) {
                throw new IOException("Response code = " + conn.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return sb.toString();
                }
                sb.append(line);
            }
        } catch (Exception e) {
            Logger.getInstance().warn(e);
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Returns bare file names from the app's files directory that start with prefix, sorted by
     * String order. The list is empty when the context or directory is missing or the listing
     * fails; if sorting throws, the names keep the listing order.
     */
    private ArrayList<String> listFiles(Context context, final String prefix) {
        ArrayList<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        File dir = context.getFilesDir();
        if (dir == null || !dir.exists()) {
            return names;
        }
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir2, String name) {
                if (name.startsWith(prefix)) {
                    return true;
                }
                return false;
            }
        };
        String[] tmplist = null;
        try {
            tmplist = dir.list(filter);
        } catch (Exception e) {
        }
        if (tmplist == null || tmplist.length == 0) {
            return names;
        }
        try {
            Arrays.sort(tmplist, new Comparator() {
                public int compareStrings(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareStrings((String) lhs, (String) rhs);
                }
            });
        } catch (Exception e) {
        }
        for (String item : tmplist) {
            names.add(item);
        }
        return names;
    }

    /**
     * Returns true only when postData completes without throwing. It returns false without trying
     * when the context is null, the content is empty or no network is available.
     */
    private boolean sendFile(Context context, String content) {
        boolean sended = false;
        if (context == null || TextUtils.isEmpty(content)) {
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            return false;
        }
        try {
            postData(context, sendUrl, content);
            sended = true;
            return true;
        } catch (Exception e) {
            Logger.getInstance().error(e);
            return sended;
        }
    }

    /**
     * Null or empty data is dropped on the caller's thread. Anything thrown later on the worker
     * thread is logged and not passed back to the caller.
     */
    public void addData(Context context, final String data) {
        Logger.getInstance().info("data = " + data);
        if (data == null || "".equals(data)) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null) {
                        return;
                    }
                    // Saving first means the new data joins the upload pass that follows and stays
                    // on disk if that pass fails.
                    LogSender.this.saveData(context, data);
                    Context applicationContext = context.getApplicationContext();
                    LogSender.this.uploadCachedFiles(applicationContext);
                } catch (Throwable th) {
                    Logger.getInstance().warn(th);
                }
            }
        });
    }
}
