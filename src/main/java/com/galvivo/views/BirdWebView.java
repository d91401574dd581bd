/*
 * HiveWebView whose settings differ from the parent's in one respect. initSettings first applies
 * the parent's setup and then sets the cache mode to LOAD_DEFAULT, so that value replaces whatever
 * the parent set.
 */
package com.galvivo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.galvivo.third.web.HiveWebView;

public class BirdWebView extends HiveWebView {

    public BirdWebView(Context context) {
        super(context);
    }

    public BirdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initSettings() {
        super.initSettings();
        WebSettings webSettings = getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
