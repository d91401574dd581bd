/*
 * Hosts a web view that loads one search site's result page for a keyword and watches it for video
 * links. loadData wires a VideoSniffer both as the page's JavaScript interface and as the sniffer
 * of a SearchWebClient, then starts a handler loop that asks the client to extract videos every
 * few seconds. Found videos come back through onVideoFound, are posted to the handler as message 2
 * and shown as pops in the PopLayout. search may run before or after loadData; the keyword is kept
 * and replayed once the views exist.
 */
package com.galvivo.module.search;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ddantxjia.android.R;
import com.galvivo.module.web.PageInfo;
import com.galvivo.module.web.VideoSniffer;
import com.galvivo.module.web.pop.PopLayout;
import com.galvivo.request.net.data.BtSearchConfig;
import com.galvivo.third.web.HiveWebView;
import com.galvivo.views.fragment.PagerFragment;
import com.galvivo.views.widgets.ProgressView;

import app.player2.WeakHandler;

import app.web.WebChromeListener;

import org.eclipse.jetty.util.UrlEncoded;

public class FragmentSearchWeb extends PagerFragment implements VideoSniffer.VideoListener, WeakHandler.MessageListener {

    private WebViewHolder views;
    private WeakHandler handler;

    private VideoSniffer jsBridge;
    private SearchWebClient webClient;
    private String keyword;

    @Override
    public void onVideoFound(String url, PageInfo info) {
        // Packs the URL and page info into one message so the pop is shown from handleMessage
        // rather than directly in the caller.
        Message message = new Message();
        message.what = 2;
        message.obj = new Object[]{url, info};
        handler.sendMessage(message);
    }

    @Override
    public void loadData() {
        super.loadData();
        handler = new WeakHandler(this);
        views = new WebViewHolder(getRootView());
        jsBridge = new VideoSniffer();
        jsBridge.setListener(this);
        views.webView.getSettings().setBuiltInZoomControls(false);
        webClient = new SearchWebClient(views.popLayout, views.webView, jsBridge);
        views.webView.setWebViewClientListener(webClient);
        views.webView.addJavascriptInterface(jsBridge, "HTMLOUT");
        // Removing pending tick messages first keeps a single extraction loop; the first run comes
        // 2 seconds after loading.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 2000);
        views.webView.setWebChromeClientListener(new WebChromeListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Both 0 and 100 hide the bar; 45, for example, shows it with setPercent(0.45).
                if (newProgress == 0 || newProgress == 100) {
                    views.progressView.setVisibility(View.GONE);
                } else {
                    views.progressView.setVisibility(View.VISIBLE);
                    views.progressView.setPercent(newProgress / 100f);
                }
            }

            @Override
            public void onTitleReceived(WebView view, String title) {
                super.onTitleReceived(view, title);
                // The title goes to the sniffer returned by VideoSniffer.getInstance(), not
                // through the jsBridge field.
                VideoSniffer.getInstance().setPageTitle(title);
            }
        });
        // Replays a keyword that search stored while the views were still null.
        search(keyword);
    }

    public void search(String kw) {
        if (TextUtils.isEmpty(kw)) {
            return;
        }
        this.keyword = kw;
        if (views == null) {
            return;
        }
        // The pager tag of this page carries the site config. String.replace substitutes every
        // {key} placeholder, and the keyword is URL-encoded first when the site asks for it.
        BtSearchConfig.BtSearchSite item = (BtSearchConfig.BtSearchSite) pagerTag.obj;
        String url = item.getWebUrl().replace("{key}", item.isKeyEncode() ? UrlEncoded.encodeString(kw) :
                kw);
        views.webView.loadPage(url);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                webClient.extractVideo();
                handler.removeMessages(1);
                // Rescheduling itself after each run makes extraction repeat every 4 seconds.
                handler.sendEmptyMessageDelayed(1, 4 * 1000);
                break;
            case 2:

                Object[] arr = (Object[]) msg.obj;
                views.popLayout.showPop((PageInfo) arr[1], (String) arr[0]);
                break;
        }
    }

    static class WebViewHolder {

        HiveWebView webView;
        ProgressView progressView;
        PopLayout popLayout;

        WebViewHolder(View rootView) {
            webView = rootView.findViewById(R.id.web_view);
            progressView = rootView.findViewById(R.id.progress_view);
            popLayout = rootView.findViewById(R.id.pop_layout);
        }
    }

    public boolean onBackPressed() {

        return views.webView.tryGoBack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_web;
    }
}
