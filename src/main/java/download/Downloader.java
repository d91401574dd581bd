/*
 * Copies a file from a local path, an app asset or a network URL to a destination path and reports
 * progress through ProgressListener. download asks the listener whether to skip, opens the source
 * according to its prefix, then streams it in 4096-byte chunks while checking the cancelled flag.
 * Any failure comes out as a generic Exception. getInstance shares one instance, while create and
 * the constructor return separate instances that do not share a cancelled flag.
 */
package download;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.http.UrlUtils;

import app.fileutil.FileUtils;

/**
 * 下载工具类
 *
 */
public class Downloader {

    private static Downloader instance;

    private Context appContext;
    /**
     * Cleared when each download starts, read after each chunk, and set to true when a download
     * ends, whether it finished, was skipped or failed.
     */
    private Boolean cancelled = false;

    public Downloader(Context context){
        this.appContext = context;
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    // The first caller's context is kept, and later calls return that instance
                    // whatever context they pass.
                    instance = new Downloader(context);
                }
            }
        }
        return instance;
    }

    public static void trustAllCertificates() {
        TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {

                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {

                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }
                }
        };
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, null);
        } catch (Throwable e) {
            Log.e("OtherUtils", e.getMessage());
        }
    }

    public static Downloader create(Context context) {
        return new Downloader(context);
    }

    public long download(String url, String to, ProgressListener listener) throws Exception {
        cancelled = false;
        trustAllCertificates();
        InputStream is=null;
        OutputStream output = null;
        // listener must be non-null because it is used before any check; a null listener ends in
        // the generic exception from the catch.
        try {
            // Asked before directories are made, so a skipped file leaves nothing on disk.
            if (listener.shouldSkip(to, new File(to).exists())) {
                return 0;
            }
            FileUtils.mkdirsForFile(to);
            long total;
            if (url.startsWith("/")) {
                FileInputStream fis = new FileInputStream(url);
                // For local files, available() is used as the total.
                total = fis.available();
                is = new BufferedInputStream(fis);
            } else if (url.startsWith("assets/")) {
                // substring(7) removes the assets/ prefix, so assets/img/a.png opens img/a.png
                // from the app's assets.
                InputStream fis = appContext.getAssets().open(url.substring(7, url.length()));
                total = fis.available();
                is = new BufferedInputStream(fis);
            } else {
                // Only a network link can redirect; local and asset paths are read as given.
                url = UrlUtils.resolveRedirect(url);
                URL u = new URL(url);
                URLConnection connection = u.openConnection();
                // Both timeouts are 200000 ms, which is 200 seconds.
                connection.setConnectTimeout(connectTimeout());
                connection.setReadTimeout(readTimeout());
                is = new BufferedInputStream(connection.getInputStream());
                // getContentLength returns -1 when the server sends no length, so listeners must
                // accept a negative total.
                total = connection.getContentLength();
            }

            byte[] buffer = new byte[4096];
            output = new FileOutputStream(to);

            OutputStream os = new BufferedOutputStream(output);

            long current = 0;
            // read returns -1 only at the end of the stream. Each chunk is written before the
            // cancel check; for example, reads of 4096, 4096 and 1808 bytes report progress of
            // 4096, 8192 and 10000.
            for (int i = 0;(i =is.read(buffer))!=-1; ) {
                os.write(buffer, 0, i);
                current += i;
                if (cancelled) {
                    // The throw happens inside the try, so the catch turns a cancellation into the
                    // same generic exception as any other failure.
                    throw new InterruptedException();
                }
                listener.onProgress(to, current, total);
            }
            os.flush();
        }
        catch (Throwable e)
        {
            // Every Throwable, including the cancellation above, is printed and replaced by an
            // Exception with a fixed message.
            e.printStackTrace();
            throw new Exception("下载出错！");
        }
        finally {
            // Streams are closed even after a skip or a failure. An IOException here throws a new
            // Exception, which replaces any exception already propagating from the catch.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    throw new Exception("下载出错！");
                }
            }
            if (output != null) {
                try {
                    // Closing the FileOutputStream releases the file; os was flushed in the try,
                    // so after a normal finish no buffered bytes remain.
                    output.close();
                } catch (IOException e) {
                    throw new Exception("下载出错！");
                }
            }
            cancelled = true;
        }
        // 1 means the copy completed, and 0 comes only from the skip path.
        return 1;
    }

    /**
     * Both callbacks run on the thread that calls download, and onProgress runs once per chunk
     * read.
     */
    public interface ProgressListener {
        // true: the download is skipped and 0 is returned
        boolean shouldSkip(String fileName, boolean alreadyExists);
        void onProgress(String fileName, long currentBytes, long totalBytes);
    }

    private int connectTimeout() {
        return 200000;
    }

    private int readTimeout() {
        return 200000;
    }
}
