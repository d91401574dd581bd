/*
 * Hosts FragmentWeb and has it open the url passed in the "url" extra, or focus its url input when
 * that extra is null or empty. Back presses go to the fragment first and reach the activity only
 * when the fragment returns false.
 */
package com.galvivo.module.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;

public class ActivityWeb extends BaseActivity {

    private String url;
    private FragmentWeb webFragment;

    public static void startWeb(Context context) {
        // Passes a null url, so the page opens with the url input focused.
        startWebWithUrl(context, null);
    }

    public static void startWebWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.url = getIntent().getStringExtra("url");
        this.webFragment = (FragmentWeb) this.getSupportFragmentManager().findFragmentById(R.id.fragment_web);
        if (!TextUtils.isEmpty(url)) {
            this.webFragment.search(url);
        } else {
            this.webFragment.focusUrlInput();
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        if (webFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
