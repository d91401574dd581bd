/*
 * Test screen with two buttons: the first opens the add-download dialog and hides its help panel,
 * and the second looks up the P2P provider in the module registry and opens its help URL.
 * initViews builds the button holder and wires both click handlers, and getLayoutId3 names the
 * layout those buttons come from.
 */
package com.galvivo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.plugin.provider.IP2pProvider;
import com.galvivo.views.widgets.ToastHelper;

import app.module.ModuleRegistry;

import download.dialogs.AddDownloadDialog;

import app.device2.DeviceInfo;

public class ActivityTest extends BaseActivity {

    /**
     * Looks up both buttons by id from the activity's current view hierarchy, once, so the
     * handlers can be attached.
     */
    static class ButtonHolder {
        Button clickButton;
        Button secondClickButton;

        ButtonHolder(BaseActivity activity) {
            clickButton = activity.findViewById(R.id.btn_click);
            secondClickButton = activity.findViewById(R.id.btn_click_2);
        }
    }

    private ButtonHolder views;

    /**
     * Shows the dialog for this activity, then hides its help panel. The view argument goes
     * unused; it only matches the click-listener signature.
     */
    private void hideHelpPanel(View view) {
        AddDownloadDialog addDownloadDialog = AddDownloadDialog.showFor(this);
        addDownloadDialog.views.helpPanel.setVisibility(View.GONE);
    }

    private void openHelpPage(View view) {
        IP2pProvider provider = ModuleRegistry.getInstance().findModule(IP2pProvider.class);
        // With no registered provider, shows a toast and returns rather than asking a null
        // provider for its URL.
        if (provider == null) {
            ToastHelper.showTextToast("p2p组件未注册");
            return;
        }
        DeviceInfo.openUrl(this, provider.getHelpUrl());
    }

    @Override
    protected void initViews(Bundle data) {
        views = new ButtonHolder(this);
        views.clickButton.setOnClickListener(this::hideHelpPanel);
        views.secondClickButton.setOnClickListener(this::openHelpPage);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_test;
    }
}
