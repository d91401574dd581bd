/*
 * Update dialog that extends UpdateDialog with a button that opens the version's download jump URL
 * through DeviceInfo. start finishes any dialog already showing before it launches a new one. When
 * the dialog opens, the button is shown only if that URL is non-empty. The retry state and every
 * progress update show it, and the retry state also sets webJumpForced so a later initViews cannot
 * hide it.
 */
package com.galvivo.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.net.resp.VersionInfoResp;
import com.galvivo.update.UpdateDialog;

import app.format.IntentUtil;

import app.device2.DeviceInfo;

public class BirdUpdateDialog extends UpdateDialog {

    private TextView webButton;
    private boolean webJumpForced;

    public static void start(Context from, int type, VersionInfoResp data) {
        // instance is the dialog currently showing, and finishing it keeps at most one update
        // dialog on screen.
        if (instance != null) {
            instance.finish();
        }
        instance = null;

        Intent intent = new Intent(from, BirdUpdateDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        IntentUtil.startActivitySafely(from, intent);
    }

    private void onWebButtonClick(View view) {
        if (versionInfo == null) {
            return;
        }
        // The URL is read from versionInfo at click time, not when the button is set up.
        DeviceInfo.openUrl(this, versionInfo.getDownloadJumpUrl());
    }

    private void updateWebButton(boolean show) {
        if (webButton == null) {
            return;
        }
        webButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The listener is set again on each show, and each new one replaces the previous one.
            webButton.setOnClickListener(this::onWebButtonClick);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Looked up before super.initViews, so a showProgress or showRetryState call made during
        // it finds the button instead of returning early.
        webButton = findViewById(R.id.dialog_btn_web);
        super.initViews(savedInstanceState);

        // When the retry state has already forced the button on, it is not hidden again here.
        if (versionInfo != null && !webJumpForced) {
            if (TextUtils.isEmpty(versionInfo.getDownloadJumpUrl())) {
                updateWebButton(false);
            } else {
                updateWebButton(true);
            }
        }
    }

    @Override
    protected void showRetryState() {
        super.showRetryState();
        webJumpForced = true;
        updateWebButton(true);
    }

    @Override
    protected void showProgress(float progress) {
        super.showProgress(progress);
        updateWebButton(true);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.bird_update_dialog;
    }
}
