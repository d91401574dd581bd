/*
 * Screen that opens the URL from its launch intent in a HiveWebView, with a back button, a title
 * and a progress bar. start puts the URL under the "url" extra, and initViews reads it, loads the
 * page and attaches two listeners. Chrome progress drives the bar and the page title fills the
 * title text. When the page finishes, the bar is hidden and the web view is revealed. onDestroy
 * destroys the web view after the superclass teardown.
 */
package com.galvivo.third.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.base.BaseActivity;
import com.galvivo.third.R;
import com.galvivo.views.widgets.ProgressView;

import app.web.WebChromeListener;
import app.web.PageEventListener;

import app.format.IntentUtil;

public class ActivityCommonWeb extends BaseActivity implements View.OnClickListener{
    private String url;

    private WebHolder views;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ActivityCommonWeb.class);
        intent.putExtra("url", url);
        IntentUtil.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activityCommonWeb;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        views = new WebHolder(this);

        views.backButton.setOnClickListener(this);

        // If there is no intent, url stays null and that null is still passed to loadPage.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        // The web view stays invisible until onPageFinished, so a half-drawn page is never shown.
        views.webView.setVisibility(View.INVISIBLE);
        views.webView.loadPage(url);
        views.webView.setWebChromeClientListener(new WebChromeListener(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Both 0 and 100 hide the bar. Any other value shows it as a fraction, for example
                // 40 gives setPercent(0.4).
                if (progress == 0 || progress == 100) {
                    views.progressBar.setVisibility(View.GONE);
                } else {
                    views.progressBar.setVisibility(View.VISIBLE);
                    views.progressBar.setPercent(progress/100f);
                }

            }

            @Override
            public void onTitleReceived(WebView view, String title) {
                super.onTitleReceived(view, title);
                views.titleText.setText(title);
            }
        });
        views.webView.setWebViewClientListener(new PageEventListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                views.progressBar.setVisibility(View.GONE);
                views.webView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, and it closes the screen rather than stepping back
        // through web history.
        if (v.getId() == R.id.commonWebBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        views.webView.destroy();
    }

    static class WebHolder {
        ImageView backButton;
        TextView titleText;
        RelativeLayout toolbar;
        HiveWebView webView;
        ProgressView progressBar;

        WebHolder(Activity self) {
            backButton = self.findViewById(R.id.commonWebBack);
            titleText = self.findViewById(R.id.commonWebTitle);
            toolbar = self.findViewById(R.id.commonWebToolbar);
            webView = self.findViewById(R.id.commonWebView);
            progressBar = self.findViewById(R.id.commonWebProgress);
        }
    }
}
