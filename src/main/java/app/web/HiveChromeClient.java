/*
 * Handles page chrome events for a HiveWebView. Console messages go to the app Logger by level,
 * and load progress is pushed to the view as a 0–1 fraction. Progress and titles are also
 * forwarded to an optional WebChromeListener. A file-upload request stores its callback in one of
 * two fields, then launchFileChooser opens a system content picker with request code 10000. The
 * host activity must pass the picker's result to handleResult, which answers the stored callback
 * and clears it.
 */
package app.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galvivo.third.web.HiveWebView;

import app.log.Logger;

import app.format.IntentUtil;

public class HiveChromeClient extends WebChromeClient {
    /**
     * Holds a callback between opening the picker and handleResult. Only one pending request of
     * each kind is kept, and a new request overwrites the old one.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<Uri[]> multiFileCallback;
    private WebChromeListener listener;
    private HiveWebView webView;

    public HiveChromeClient(HiveWebView webView) {
        this.webView = webView;
    }

    private HiveWebView toHiveWebView(WebView webView) {
        return (webView instanceof HiveWebView) ? (HiveWebView) webView : null;
    }

    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // 10000 is the request code that handleResult matches against.
        IntentUtil.startActivityForResultSafely(webView.getContext(), Intent.createChooser(i, "Image Chooser"), 10000);
    }

    public void handleResult( int requestCode,  int resultCode,  Intent intent) {
        if (requestCode == 10000 && (singleFileCallback != null || multiFileCallback != null)) {
            // A cancelled pick or a missing intent passes null to the callback.
            Uri result = intent == null || resultCode != Activity.RESULT_OK
                    ? null
                    : intent.getData();
            // The array callback takes priority when both callbacks are set.
            if (multiFileCallback != null) {
                handleMultiResult(requestCode, resultCode, intent);
            } else if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(result);
                singleFileCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void handleMultiResult( int requestCode,  int resultCode,  Intent intent) {
        if (requestCode != 10000 || multiFileCallback == null) {
            singleFileCallback.onReceiveValue(null);
            return;
        }

        // Stays null unless the result is OK and carries an intent, so a cancellation reports
        // null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData with one Uri per item, so picking two
                // files gives an array of length 2.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData array with a single-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        multiFileCallback.onReceiveValue(results);
        // Cleared so that a later result cannot reach a callback that has already been answered.
        multiFileCallback = null;
    }

    public void setListener(WebChromeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (consoleMessage.messageLevel()) {
            case TIP: {
                Logger.v("WebView", consoleMessage.message());
                break;
            }
            case DEBUG: {
                Logger.d("WebView", consoleMessage.message());
                break;
            }
            case LOG: {
                Logger.i("WebView", consoleMessage.message());
                break;
            }
            case WARNING: {
                Logger.w("WebView", consoleMessage.message());
                break;
            }
            case ERROR: {
                Logger.e("WebView", consoleMessage.message());
                break;
            }
        }

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // WebView reports progress from 0 to 100, and dividing by 100 gives a fraction: 45 becomes
        // 0.45.
        toHiveWebView(view).setLoadProgress(((float) newProgress / 100));
        if (listener != null)
            listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null)
            listener.onTitleReceived(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells WebView that the app will answer filePathCallback itself.
        multiFileCallback = filePathCallback;
        launchFileChooser();
        return true;
    }

    /**
     * All three overloads ignore the accept-type and capture hints and open the same any-type
     * picker.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        singleFileCallback = uploadMsg;
        launchFileChooser();
    }


    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        singleFileCallback = uploadMsg;
        launchFileChooser();
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        singleFileCallback = uploadMsg;
        launchFileChooser();
    }
}
