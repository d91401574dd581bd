/*
 * WebView subclass in which every constructor applies one fixed set of web settings and installs
 * its own chrome and page clients. Callers add behaviour by handing listeners to those clients
 * through the two setters. The back and forward helpers wrap the history checks,
 * handleActivityResult forwards activity results to the chrome client, and setLoadProgress stores
 * a value and requests a redraw. The listener setters depend on initSettings having created both
 * clients.
 */
package com.galvivo.third.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.web.HiveChromeClient;
import app.web.WebChromeListener;
import app.web.PageEventListener;
import app.web.HiveWebViewClient;

import app.player2.StoragePaths;

import app.device2.DeviceInfo;

public class HiveWebView extends WebView {
    private float loadProgress = 0f;
    private int pageMode = 1;
    private Paint paint;

    private HiveChromeClient chromeClient;
    private HiveWebViewClient viewClient;

    /**
     * Returns true only when there was history to go back through, so a caller can fall back to
     * something else, such as closing its screen, when this returns false.
     */
    public boolean tryGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public boolean hasBackHistory() {
        return canGoBack();
    }

    public boolean hasForwardHistory() {
        return canGoForward();
    }

    public boolean tryGoForward() {
        if (canGoForward()) {
            goForward();
            return true;
        }
        return false;
    }

    public HiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public HiveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public HiveWebView(Context context) {
        super(context);
        initSettings();
    }

    protected void initSettings() {
        // pageMode becomes whatever DeviceInfo.dp2px returns for 1, replacing the initial 1.
        pageMode = DeviceInfo.dp2px(getContext(), 1);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setColor(0xFFFCAA01);
        // 网页功能设置
        WebSettings settings = getSettings();
        settings.setGeolocationEnabled(true);
        // Geolocation data is stored under the app's web directory from StoragePaths.
        settings.setGeolocationDatabasePath(StoragePaths.getWebDir());
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages may read files, but scripts loaded from file URLs get no access to other files or
        // to other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDefaultTextEncodingName("utf-8");
        // A cached copy is used even if it has expired, and the network is contacted only when
        // nothing is cached, so pages can be stale.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        // 是否保存密码。
        settings.setSavePassword(true);
        // 是否保存表单数据。
        settings.setSaveFormData(true);
        // 是否自动加载图片。
        settings.setLoadsImagesAutomatically(true);

        // The chrome client receives this view. Both clients are kept in fields so the listener
        // setters can reach them.
        chromeClient = new HiveChromeClient(this);
        viewClient = new HiveWebViewClient();
        // Calling setWebViewClient or setWebChromeClient from outside would replace these clients,
        // and the listener setters would then configure clients the view no longer uses.
        setWebViewClient(viewClient);
        setWebChromeClient(chromeClient);
    }

    public void loadPage(String url) {
        loadUrl(url);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient != null) {
            chromeClient.handleResult(requestCode, resultCode, data);
        }
    }

    public void setLoadProgress(float progress) {
        loadProgress = progress;
        // invalidate schedules a redraw so the new progress value can be drawn.
        invalidate();
    }

    public void setWebChromeClientListener(WebChromeListener listener) {
        // chromeClient is always set by the constructors, so there is no null check here.
        chromeClient.setListener(listener);
    }

    public void setWebViewClientListener(PageEventListener listener) {
        viewClient.setListener(listener);
    }
}
