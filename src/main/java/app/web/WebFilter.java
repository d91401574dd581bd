/*
 * A lazily created singleton that decides which web requests to block and which page elements to
 * hide. The block list combines the built-in web_filter_rules array with the non-empty URLs from
 * WebBlocksConfig. It is built once per process, while the element ids also come from that config.
 */
package app.web;

import android.content.res.Resources;
import android.text.TextUtils;

import com.galvivo.third.R;
import com.galvivo.third.web.HiveWebView;

import java.util.ArrayList;
import java.util.List;

import app.config2.WebBlocksConfig;

import app.player2.AppContext;

public class WebFilter {
    private static WebFilter instance;
    private static List<String> blockedUrls;

    private WebBlocksConfig settings;

    public WebFilter() {
        Resources resources = AppContext.getResources();
        settings =  WebBlocksConfig.load();
        // The list is static and filled only on first construction, so later instances reuse it
        // and ignore newer config URLs.
        if (blockedUrls == null) {
            blockedUrls = new ArrayList<>();
            String[] rules = resources.getStringArray(R.array.web_filter_rules);
            for(String rule:rules){
                blockedUrls.add(rule);
            }
            if (settings != null && settings.getUrls() != null) {
                List<String> extraRules = settings.getUrls();
                if (extraRules != null) {
                    for (String rule : extraRules) {
                        if (!TextUtils.isEmpty(rule)) {
                            blockedUrls.add(rule);
                        }
                    }
                }
            }
        }
    }

    public static WebFilter getInstance() {
        if (instance == null) {
            instance = new WebFilter();
        }
        return instance;
    }

    /**
     * Matching is a plain substring test: a rule "abc" blocks both ".../abc/x" and "...?q=abc".
     */
    public boolean isBlocked(String url) {
        for (String rule : blockedUrls) {
            if (url.contains(rule))
                return true;
        }
        return false;
    }

    public void hideElements(HiveWebView webView) {
        if(settings != null && settings.getIds() != null){
            for(int i=0;i < settings.getIds().size();i++){
                String id = (String) settings.getIds().get(i);
                if(!TextUtils.isEmpty(id)){
                    // Each id becomes a separate javascript: URL that hides that element by
                    // setting its display to none.
                    webView.loadUrl("javascript:document.getElementById(\""+id+"\").style.display=\"none\"");
                }
            }
        }
    }
}
