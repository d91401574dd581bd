/*
 * Shows one web page in a WebView under a title bar with a back button. start puts the address in
 * the intent extra "url". initViews reads it back, configures the WebView (JavaScript, DOM
 * storage, file and content access, cache before network) and loads it. A chrome client copies
 * each page title it receives into the title text. The back button's click closes the screen, and
 * onDestroy destroys the WebView.
 */
package com.galvivo.views;

import com.ddantxjia.android.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.base.BaseActivity;

import app.player2.StoragePaths;

import app.format.IntentUtil;

public class ActivitySimpleWeb extends BaseActivity implements View.OnClickListener {
    private WebViewHolder holder;
    private String url;

    public static void start(Context context,String url){
        Intent intent = new Intent(context,ActivitySimpleWeb.class);
        // The key "url" must match the one initViews reads back.
        intent.putExtra("url",url);
        IntentUtil.startActivitySafely(context,intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.layoutId2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The holder looks views up by id in the activity's content, so the layout must already be
        // inflated when initViews runs.
        holder = new WebViewHolder(this);
        holder.backButton.setOnClickListener(this);
        if(getIntent()!=null){
            // If the extra is absent, url stays null.
            url = getIntent().getStringExtra("url");
        }
        // 获取设置
        WebSettings webSettings = holder.webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        // Geolocation data the WebView keeps is stored under the web directory given by
        // StoragePaths.
        webSettings.setGeolocationDatabasePath(StoragePaths.getWebDir());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);// 开启DOM storage 存储模式
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Works with setUseWideViewPort above: a page laid out wider than the screen starts zoomed
        // out to fit its width.
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        holder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the bar text, so navigating inside the
                // WebView keeps the title current.
                holder.titleText.setText(title);
            }

        });
        holder.webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

        });
        holder.webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
      // Only the back button is registered with this listener, and it simply closes the screen.
      if(v.getId() == R.id.viewId13){
          finish();
      }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is created in initViews, so this relies on initViews having run before the
        // activity is destroyed.
        holder.webView.destroy();
    }

    /**
     * Looks up the title bar and WebView once by id so the activity can reach them as fields.
     */
    static class WebViewHolder {
        ImageView backButton;
        TextView titleText;
        RelativeLayout titleLayout;
        WebView webView;

        WebViewHolder(Activity activity) {
            backButton = activity.findViewById(R.id.viewId13);
            titleText = activity.findViewById(R.id.viewId41);
            titleLayout = activity.findViewById(R.id.viewId23);
            webView = activity.findViewById(R.id.viewId47);
        }
    }
}
