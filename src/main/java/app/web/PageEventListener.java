/*
 * A callback base whose methods all do nothing by default, so subclasses override only the events
 * they need. The two boolean hooks return false, which leaves the default WebView handling in
 * place.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

public abstract class PageEventListener {
    public void onRequest(WebView view, String url) {

    }

    public void onResourceLoaded(WebView view, String url) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    public boolean onPageStartedIntercept(WebView view, String url, Bitmap favicon) {
        return false;
    }

    public boolean shouldOverride(WebView view, String url) {
        return false;
    }
}
