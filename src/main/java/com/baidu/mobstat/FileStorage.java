/*
 * Reads, writes and deletes files by name under the context's files dir, always as UTF-8 text, and
 * opens POST connections for uploads. The file methods never throw: null arguments or IO errors
 * give a no-op, an empty string or false, and IO errors are logged as warnings through Logger.
 * openConnection keeps only the path of the given URL and puts it after the base read from the
 * system property mobstat.endpoint.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Files of the stat module in the app's files dir, and its connections. Connections go to the
 * stand-in receiver on this machine (setting {@code mobstat.endpoint}, default http://127.0.0.1:8089),
 * never to the host the URL names; only the URL's path is kept.
 */
final class FileStorage {
    private FileStorage() {
    }

    /**
     * append true adds to the end of an existing file; false replaces its content.
     */
    static void writeFile(Context context, String name, String data, boolean append) {
        if (context == null || name == null || data == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name), append)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.getInstance().warn(e);
        }
    }

    /**
     * Returns "" for a missing file and for a read error alike, so callers can't tell either apart
     * from an empty file.
     */
    static String readFile(Context context, String name) {
        if (context == null || name == null) {
            return "";
        }
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            Logger.getInstance().warn(e);
            return "";
        }
    }

    static boolean deleteFile(Context context, String name) {
        return context != null && name != null && new File(context.getFilesDir(), name).delete();
    }

    /**
     * The host, query and fragment of url are dropped, and a url with no path gives the bare base;
     * a malformed url throws MalformedURLException, an IOException. Both timeouts are 10 seconds.
     */
    static HttpURLConnection openConnection(Context context, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("mobstat.endpoint", "http://127.0.0.1:8089")
                + new URL(url).getPath()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        return conn;
    }
}
