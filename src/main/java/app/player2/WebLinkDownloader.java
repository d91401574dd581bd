/*
 * Resolves a link found in free text through HttpClient, showing a loading dialog meanwhile, then
 * passes the resulting text to a DownloadManager action such as download, save, open or share.
 * Every public action that takes a raw string goes through resolveLink. Its callback may run
 * later, on a request result, or at once when no request is needed. One shared instance is kept
 * for the most recent Context.
 */
package app.player2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.galvivo.request.net.data.UrlResp;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.request.utils.RequestSubscriber;
import com.galvivo.views.LoadingDialog;
import app.context.NetworkUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebLinkDownloader {
    private Context context;
    private Dialog dialog;
    private static WebLinkDownloader instance;

    public static WebLinkDownloader getInstance(Context context) {
        // Passing a different Context replaces the cached instance, along with its dialog.
        if (instance == null || instance.context != context) {
            instance = new WebLinkDownloader(context);
        }
        return instance;
    }

    public WebLinkDownloader(Context context) {
        this.context = context;
    }

    public interface UrlCallback {
        void onUrl(String url);
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }
        if (!dialog.isShowing()) {
            // Shows nothing unless the dialog has an owner activity that is not finishing; the
            // request still goes ahead without it.
            if (null == dialog.getOwnerActivity() || dialog.getOwnerActivity().isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String extractUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(text);
        if (m.find()) {
            return m.group();
        }
        return null;
    }

    /**
     * requestUrl and fetchUrl are both plain aliases of resolveLink.
     */
    public void requestUrl(String rawUrl, UrlCallback callback) {
        resolveLink(rawUrl, callback);
    }

    public void fetchUrl(String rawUrl, UrlCallback callback) {
        resolveLink(rawUrl, callback);
    }

    /**
     * The callback always gets the whole text, not just the address. With no address found or no
     * network, it gets rawUrl unchanged. Otherwise the found address is sent to the server and, on
     * success, replaced inside rawUrl by the returned one, so "see a.b/x now" might become "see
     * c.d/y now". On failure, rawUrl is passed back as it was.
     */
    public void resolveLink(String rawUrl, UrlCallback callback) {
        String url = extractUrl(rawUrl);
        //不需要解析url
        if (TextUtils.isEmpty(url)||!NetworkUtils.isConnected(context)) {
            // Closes any dialog left from an earlier request before answering at once.
            dismissDialog();
            callback.onUrl(rawUrl);
            return;
        }
        //网络请求解析url并回调
        showDialog();
        HttpClient.getInstance().fetchUrl(url, new RequestSubscriber<UrlResp>() {
            @Override
            public void onFailure(@NonNull Throwable e) {
                super.onFailure(e);
                dismissDialog();
                callback.onUrl(rawUrl);
            }

            @Override
            public void onSuccess(UrlResp urlResp) {
                super.onSuccess(urlResp);
                dismissDialog();
                callback.onUrl(rawUrl.replace(url,urlResp.getUrl()));
            }
        });
    }

    public void deleteFile(File file) {
        DownloadManager.getInstance(context).deleteFile(file);
    }


    /**
     * Each of these wrappers resolves first and then calls the matching DownloadManager method
     * with the resolved text.
     */
    public void downloadFromUrl(String rawUrl) {
        resolveLink(rawUrl, this::downloadVideo);
    }

    public void shareFile(File file) {
        DownloadManager.getInstance(context).shareFile(file);
    }

    public void downloadNamed(String rawUrl, String fileName) {
        resolveLink(rawUrl, s -> downloadAs(fileName, s));
    }

    private void downloadAs(String fileName, String url) {
        DownloadManager.getInstance(context).downloadFile(url, fileName);
    }

    public void downloadAudio(String rawUrl) {
        resolveLink(rawUrl, this::downloadLink);
    }

    private void downloadLink(String url) {
        DownloadManager.getInstance(context).downloadLink(url);
    }

    public void downloadSubtitle(String rawUrl) {
        resolveLink(rawUrl, this::downloadCover);
    }

    private void downloadCover(String url) {
        DownloadManager.getInstance(context).downloadCover(url);
    }

    public void removeFile(File file) {
        DownloadManager.getInstance(context).removeFile(file);
    }

    public void saveUrlToFile(String rawUrl, File targetFile) {
        resolveLink(rawUrl, s -> saveToFile(targetFile, s));
    }

    private void saveToFile(File targetFile, String s) {
        DownloadManager.getInstance(context).saveFile(s, targetFile);
    }

    private void openLink(String url) {
        DownloadManager.getInstance(context).openLink(url);
    }

    private void downloadVideo(String url) {
        DownloadManager.getInstance(context).downloadVideo(url);
    }

    public void openInBrowser(String rawUrl) {
        resolveLink(rawUrl, this::openLink);
    }

    private void openFile(File targetFile, String url) {
        DownloadManager.getInstance(context).openFile(url, targetFile);
    }

    public void openUrlFile(String rawUrl, File targetFile) {
        resolveLink(rawUrl, s -> openFile(targetFile, s));
    }

}
