// Stand-in for AndroidVideoCache's HttpProxyCacheServer (the library is not served): a local HTTP
// proxy on 127.0.0.1 that fetches a video from its url (with the injected headers), passes it on to
// the player and keeps it in the cache directory; a fully cached url is served from its file, and
// the directory is trimmed to the size or file count given, oldest first.
package videocache;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import videocachefile.FileNameGenerator;
import videocachefile.Md5FileNameGenerator;
import videocacheheaders.HeaderInjector;

public class HttpProxyCacheServer {
    private static final String HOST = "127.0.0.1";

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final HeaderInjector headerInjector;
    private final HostnameVerifier hostnameVerifier;
    private final TrustManager[] trustManagers;
    private final long maxSize;
    private final int maxCount;
    private final ServerSocket serverSocket;
    private final int port;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.fileNameGenerator = builder.fileNameGenerator;
        this.headerInjector = builder.headerInjector;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.trustManagers = builder.trustManagers;
        this.maxSize = builder.maxSize;
        this.maxCount = builder.maxCount;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        port = serverSocket.getLocalPort();
        Thread acceptor = new Thread(this::acceptLoop, "video-cache-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The file's uri when the url is cached whole, else the proxy's url for it. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (!running) {
            return url;
        }
        try {
            return "http://" + HOST + ":" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(cacheListener);
        }
    }

    public void shutdown() {
        running = false;
        listeners.clear();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(() -> handle(socket));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            long rangeStart = -1;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                String lower = line.toLowerCase();
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String spec = lower.substring(lower.indexOf("bytes=") + 6).trim();
                    int dash = spec.indexOf('-');
                    if (dash > 0) {
                        rangeStart = Long.parseLong(spec.substring(0, dash).trim());
                    }
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = s.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                serveFile(file, rangeStart, out);
            } else {
                serveFromSource(url, file, rangeStart, out);
            }
        } catch (IOException | RuntimeException e) {
            // the player closed the connection or the source failed: the player sees the stream end
        }
    }

    private void serveFile(File file, long rangeStart, OutputStream out) throws IOException {
        long length = file.length();
        long start = Math.max(rangeStart, 0);
        writeHeaders(out, rangeStart >= 0, start, length - start, length, null);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.flush();
    }

    private HttpURLConnection openSource(String url, long rangeStart) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) connection;
            if (hostnameVerifier != null) {
                https.setHostnameVerifier(hostnameVerifier);
            }
            if (trustManagers != null) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, trustManagers, null);
                    https.setSSLSocketFactory(sslContext.getSocketFactory());
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
            }
        }
        if (headerInjector != null) {
            Map<String, String> headers = headerInjector.addHeaders(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        if (rangeStart > 0) {
            connection.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    /**
     * Passes the source on to the player. A request from the start is kept in "name.download" and
     * becomes the cached file when it is complete; a request from another offset is only passed on.
     */
    private void serveFromSource(String url, File file, long rangeStart, OutputStream out) throws IOException {
        HttpURLConnection connection = openSource(url, rangeStart);
        try {
            int code = connection.getResponseCode();
            long contentLength = connection.getContentLengthLong();
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            long start = partial ? Math.max(rangeStart, 0) : 0;
            long total = contentLength < 0 ? -1 : start + contentLength;
            writeHeaders(out, partial, start, contentLength, total, connection.getContentType());
            // Only a 200 response requested from offset 0 is written to the cache here.
            // AndroidVideoCache also caches a range request whose offset lies close to what is
            // already cached, and fills the file onward from its cached length.
            boolean caching = start == 0 && code == HttpURLConnection.HTTP_OK;
            File temp = new File(file.getPath() + ".download");
            if (caching) {
                cacheRoot.mkdirs();
            }
            long written = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream tempOut = caching ? new FileOutputStream(temp) : null) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (tempOut != null) {
                        tempOut.write(buffer, 0, read);
                    }
                    written += read;
                    if (caching && total > 0) {
                        int percent = (int) (written * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyListeners(temp, url, percent);
                        }
                    }
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            if (caching && (total < 0 || written == total) && temp.renameTo(file)) {
                file.setLastModified(System.currentTimeMillis());
                notifyListeners(file, url, 100);
                trim();
            } else if (caching) {
                // An unfinished download is deleted here, so the next request fetches the url
                // again from its start. AndroidVideoCache keeps the partial ".download" file and
                // resumes from its length.
                temp.delete();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void writeHeaders(OutputStream out, boolean partial, long start, long length, long total, String contentType) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            sb.append("Content-Length: ").append(length).append("\r\n");
        }
        if (partial && length >= 0 && total >= 0) {
            sb.append("Content-Range: bytes ").append(start).append('-').append(start + length - 1)
                    .append('/').append(total).append("\r\n");
        }
        if (contentType != null) {
            sb.append("Content-Type: ").append(contentType).append("\r\n");
        }
        sb.append("Connection: close\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percent);
            }
        }
    }

    /** Deletes the least recently used files until the cache is within its size or file count. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) {
            return;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        sorted.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File f : sorted) {
            size += f.length();
        }
        int count = sorted.size();
        for (File f : sorted) {
            boolean over = maxCount > 0 ? count > maxCount : size > maxSize;
            if (!over) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                size -= length;
                count--;
            }
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private HeaderInjector headerInjector;
        private HostnameVerifier hostnameVerifier;
        private TrustManager[] trustManagers;
        private long maxSize = 512 * 1024 * 1024L;
        private int maxCount = -1;

        public Builder(Context context) {
            this.cacheRoot = StorageUtils.getIndividualCacheDirectory(context);
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            this.maxCount = -1;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCount = count;
            return this;
        }

        public Builder headerInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder trustManagers(TrustManager[] trustManagers) {
            this.trustManagers = trustManagers;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
