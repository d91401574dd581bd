/*
 * A no-op base, so listeners override only the progress or title callback.
 */
package app.web;

import android.webkit.WebView;

public abstract class WebChromeListener {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onTitleReceived(WebView view, String title) {
    }
}
