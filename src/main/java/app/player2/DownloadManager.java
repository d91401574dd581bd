/*
 * Saves downloaded links as files in an app-private folder and hands existing files to other apps
 * through intents. A lazily created singleton keeps one context, which resolves the folder, builds
 * FileProvider URIs and starts activities. Downloads run asynchronously through ThreadPoolManager
 * and Downloader and report nothing back. Open and share turn a File into a content URI and a MIME
 * type before firing ACTION_VIEW or ACTION_SEND.
 */
package app.player2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

import app.thread.ThreadPoolManager;

import download.Downloader;

/**
 * The file side of WebLinkDownloader: downloads a resolved link into the app's download folder (or a
 * given file) on a worker thread, and opens, shares and deletes the files.
 */
public class DownloadManager {

    /**
     * Created on the first getInstance call; the synchronized getter keeps concurrent first calls
     * from building two.
     */
    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold the caller's context. It falls back to the given context if that returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        // The context of the first caller is the one kept; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** The folder the links are downloaded into: app-specific external Downloads, else the files dir. */
    public File getDownloadDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback
        // "download" folder under getFilesDir is not created here.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    public void downloadFile(String url, String fileName) {
        // A null or empty fileName is replaced by a name derived from the URL via nameOf.
        saveFile(url, new File(getDownloadDir(), TextUtils.isEmpty(fileName) ? nameOf(url) : fileName));
    }

    public void downloadLink(String url) {
        downloadFile(url, null);
    }

    public void downloadCover(String url) {
        downloadFile(url, null);
    }

    public void downloadVideo(String url) {
        downloadFile(url, null);
    }

    /** Downloads url into target on a worker thread; an existing file is replaced. */
    public void saveFile(String url, File target) {
        // Returns at once; completion and failure are not reported to the caller, and any
        // exception is only printed on the worker thread.
        ThreadPoolManager.getInstance().submit(() -> {
            try {
                Downloader.create(context).download(url, target.getAbsolutePath(), new Downloader.ProgressListener() {
                    @Override
                    public boolean shouldSkip(String fileName, boolean alreadyExists) {
                        return false;
                    }

                    @Override
                    public void onProgress(String fileName, long currentBytes, long totalBytes) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The boolean result of delete() is ignored, so a failed delete is silent.
            file.delete();
        }
    }

    public void removeFile(File file) {
        deleteFile(file);
    }

    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is required because the stored context is normally not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens target when it exists, else the link itself. */
    public void openFile(String url, File target) {
        // A missing or null target falls back to viewing the URL itself.
        if (target == null || !target.exists()) {
            openLink(url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriOf(target), mimeOf(target));
        // The read grant lets the receiving app open the content URI without any storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeOf(file));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is titled with the file name and needs NEW_TASK itself, since it is the
        // intent actually started from a non-Activity context.
        Intent chooser = Intent.createChooser(intent, file.getName());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private Uri uriOf(File file) {
        // The authority must match a FileProvider declared by the app. getUriForFile throws
        // IllegalArgumentException for files outside the provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static String mimeOf(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return mime != null ? mime : "*/*";
    }

    static String nameOf(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            path = path.substring(path.lastIndexOf('/') + 1);
        }
        // An empty name, "." or ".." would not name a usable file, so the decimal absolute hash of
        // the whole URL is used instead.
        return TextUtils.isEmpty(path) || ".".equals(path) || "..".equals(path)
                ? String.valueOf(Math.abs(url.hashCode())) : path;
    }
}
