/*
 * Tab fragment that loads web content into a BirdWebView inside a StatefulLayout. The URL comes
 * from the "config.home.discover.tab" global config and is chosen by tabId. loadData binds the
 * views, shows progress, and switches to content once loading passes 60 percent or the page
 * finishes. setTabId only takes effect if it is called before loadData. Back presses go through
 * the web history first, and activity results are passed on to the web view.
 */
package com.galvivo.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.request.net.data.DiscoverTabContentConfig;
import com.galvivo.views.BirdWebView;
import com.galvivo.views.StatefulLayout;

import app.config.GlobalConfigManager;

import app.lifecycle.BackPressHandler;

import app.data.ExtraCode;

import app.holder.ValueHolder;

public class FragmentDiscover extends BaseFragment implements BackPressHandler {
    private DiscoverViews views;
    /**
     * The default "f10" matches no specific branch, so it loads getContent().
     */
    private String tabId = "f10";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setHolder(ValueHolder values) {

    }

    @Override
    public void setExtra(ExtraCode extra) {

    }

    @Override
    protected void loadData() {
        // Views are bound here rather than in onViewCreated, so onActivityResult and onBackPressed
        // depend on loadData having run first.
        views = new DiscoverViews(getView());
        views.stateLayout.showProgress();
        views.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: progress 61 shows the content early, while 60 waits for the next
                // progress step or onPageFinished; calling showContent more than once is harmless.
                if (newProgress > 60) {
                    views.stateLayout.showContent();
                }
            }
        });

        views.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                views.stateLayout.showContent();
            }
        });

        // With no config, no page is loaded and the layout stays in its progress state.
        DiscoverTabContentConfig config = GlobalConfigManager.getInstance().getConfig("config.home.discover.tab", DiscoverTabContentConfig.class, null);
        if (config != null) {
            // "f10_2", "f10_3" and "f10_4" map to content 2, 3 and 4; any other tab id uses the
            // main content.
            if ("f10_2".equals(tabId)) {
                views.webView.loadPage(config.getContent2());
            } else if ("f10_3".equals(tabId)) {
                views.webView.loadPage(config.getContent3());
            } else if ("f10_4".equals(tabId)) {
                views.webView.loadPage(config.getContent4());
            } else {
                views.webView.loadPage(config.getContent());
            }
        }
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        views.webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false tells the host that the back press was not consumed here, so it handles
        // it instead.
        if (views.webView.hasBackHistory()) {
            return views.webView.tryGoBack();
        }
        return false;
    }


    /**
     * Holds the state layout and web view found in the fragment's root view.
     */
    static class DiscoverViews {
        StatefulLayout stateLayout;
        BirdWebView webView;

        DiscoverViews(View view) {
            webView = view.findViewById(R.id.web_view);
            stateLayout = view.findViewById(R.id.layout_state);
        }
    }
}
