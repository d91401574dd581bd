/*
 * Screen that shows one URL in a HiveWebView under a title bar. start puts the URL into the
 * Intent, and initViews loads it. The web view stays invisible until the page finishes loading,
 * and the title text follows the page title. The close button finishes the activity, and onDestroy
 * destroys the web view.
 */
package com.galvivo.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.third.web.HiveWebView;

import app.web.PageEventListener;
import app.web.WebChromeListener;

public class ActivityWeb extends BaseActivity implements View.OnClickListener {
    private WebViews views;
    private String url;

    public static void start(Context context, String url) {
        Intent in = new Intent(context, ActivityWeb.class);
        in.putExtra("url", url);
        context.startActivity(in);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new WebViews(this);
        views.closeButton.setOnClickListener(this);

        // If there is no intent, url stays null and is still passed to loadPage.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }

        // Hidden until onPageFinished makes it visible, so a partly loaded page is not shown.
        views.webView.setVisibility(View.INVISIBLE);
        views.webView.loadPage(url);
        views.webView.setWebChromeClientListener(new WebChromeListener() {
            @Override
            public void onTitleReceived(WebView view, String title) {
                super.onTitleReceived(view, title);
                // Each title the page reports replaces the text in the title bar.
                views.titleText.setText(title);
            }
        });
        views.webView.setWebViewClientListener(new PageEventListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                views.webView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view after the activity's own teardown, releasing the view's resources
        // when the screen goes away.
        views.webView.destroy();
    }

    static class WebViews {
        TextView titleText;
        ImageView closeButton;
        RelativeLayout topLayout;
        HiveWebView webView;

        WebViews(Activity view) {
            closeButton = view.findViewById(R.id.iv_close);
            titleText = view.findViewById(R.id.tv_title);
            topLayout = view.findViewById(R.id.layout_top);
            webView = view.findViewById(R.id.web_view);
        }
    }
}
