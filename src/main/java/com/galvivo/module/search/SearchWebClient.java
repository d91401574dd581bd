/*
 * Web view event listener for search pages that feeds requested, loaded and navigated URLs to a
 * VideoSniffer and drives the video pops. A page start clears the pops and resets the sniffer's
 * page URL and video list, and a page finish triggers extractVideo. Playable links are kept from
 * loading and their pop is focused instead.
 */
package com.galvivo.module.search;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.galvivo.module.web.MediaLinkUtils;
import com.galvivo.module.web.VideoSniffer;
import com.galvivo.module.web.pop.PopLayout;
import com.galvivo.third.web.HiveWebView;
import com.galvivo.views.widgets.ToastHelper;

import app.dao.SearchHistoryDao;
import app.dao.ViewHistoryDao;

import app.web.PageEventListener;
import app.web.WebFilter;

public class SearchWebClient extends PageEventListener {

    private PopLayout popLayout;
    private VideoSniffer sniffer;
    private HiveWebView webView;

    public SearchWebClient(PopLayout popLayout, HiveWebView webView, VideoSniffer sniffer) {
        this.popLayout = popLayout;
        this.webView = webView;
        this.sniffer = sniffer;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onRequest(WebView webView, String url) {
        super.onRequest(webView, url);
        sniffer.recordVideo(url);
    }

    @Override
    public void onResourceLoaded(WebView webView, String url) {
        super.onResourceLoaded(webView, url);
        sniffer.recordVideo(url);
        // 保存图标
        if (url.contains("favicon.ico")) {
            SearchHistoryDao.updateExtra(webView.getUrl(), url);
            ViewHistoryDao.updateViewTag(webView.getUrl(), url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        extractVideo();
    }

    @Override
    public boolean onPageStartedIntercept(WebView webView, String url, Bitmap favicon) {
        popLayout.clearPops();
        // When recordVideo accepts the start URL, the method returns true before the base handling
        // and before the page URL and video list are reset.
        if (sniffer.recordVideo(url)) {
            return true;
        }
        super.onPageStartedIntercept(webView, url, favicon);
        sniffer.setPageUrl(url);
        sniffer.clearVideos();
        return false;
    }

    public void extractVideo() {
        // Two probes run here. The whole HTML goes to the HTMLOUT interface that FragmentSearchWeb
        // registers, and the src of the first video element is handed to the sniffer as the result
        // callback. The fragment's timer also calls this method.
        webView.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);"); // 分析页面的方法
        webView.evaluateJavascript("document.querySelectorAll('video')[0].src",
                sniffer); // 获取页面的视频的方法
        WebFilter.getInstance().hideElements(webView);
    }

    @Override
    public boolean shouldOverride(WebView webView, String url) {
        super.shouldOverride(webView, url);
        boolean referrer = sniffer.recordVideo(url);
        int playType = MediaLinkUtils.checkPlayable(url);
        // Example: a URL with playType 0 that recordVideo rejects shows the toast, focuses its pop
        // and returns true. A URL with playType -1 returns false, so the navigation proceeds.
        if (playType >= 0 && !referrer) {
            ToastHelper.showTextToast("点击右侧可下载播放！");
            popLayout.focusPopByUrl(url);
        }
        return playType >= 0;
    }
}
