/*
 * Dialog-styled activity that offers an app update described by a VersionInfoResp and a type code,
 * then follows the download through EventBus. start finishes any earlier instance before launching
 * a new one. onPreCreate reads the extras and chooses the theme, and initViews registers for
 * events and shows the download prompt (type 4) or the install prompt (type 5). The cancel button
 * carries the "update/install now" action and the confirm button the "later/background" choice. A
 * version of type 0 is forced: it hides the later button and ignores the back key.
 */
package com.galvivo.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.base.BaseActivity;
import com.galvivo.base.R;
import com.galvivo.net.resp.VersionInfoResp;
import com.galvivo.views.widgets.ToastHelper;
import com.galvivo.views.widgets.ProgressView;

import app.update.UpdateEvent;
import app.update.UpdateHelper;
import app.update.LocalVersionInfo;

import app.player2.AppContext;
import app.player2.ApkInstaller;

import app.format.IntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log.Logger;

public class UpdateDialog extends BaseActivity implements View.OnClickListener{
    /**
     * -1 means neither prompt is shown, and update events are ignored.
     */
    private int updateType = -1;
    /**
     * Set in initViews and used by start to close an older dialog before showing a new one.
     */
    protected static UpdateDialog instance;
    protected VersionInfoResp versionInfo;

    private UpdateViews views;

    private void bindVersionInfo() {
       // Forced updates hide the later/confirm button.
       views.confirmButton.setVisibility(!isForced() ? View.VISIBLE : View.GONE);

        views.contentText.setText(versionInfo.getDetail());
        views.downloadLayout.setVisibility(View.GONE);
        views.updateLayout.setVisibility(View.VISIBLE);
    }

    public static void start(Context context, int type, VersionInfoResp respBean) {
        if (instance != null) {
            instance.finish();
        }
        // Cleared here and set again when the new activity reaches initViews.
        instance = null;
        Intent intent = new Intent(context, UpdateDialog.class);
        intent.putExtra("type", type);
        intent.putExtra("data", respBean);
        IntentUtil.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.layoutUpdate;
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        versionInfo = (VersionInfoResp) getIntent().getSerializableExtra("data");
        updateType = getIntent().getIntExtra("type", -1);
        // The theme has to be chosen before the layout is inflated, and versionInfo has to be read
        // first because isForced depends on it.
        setTheme(!isForced() ? R.style.updateDialogTheme : R.style.updateDialogForcedTheme);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        instance = this;
        views = new UpdateViews(this);

        EventBus.getDefault().register(this);

        bindVersionInfo();
        // 4: 提示下载新版本, 5: 提示安装已下载的版本
        if (updateType == 4) {
            showDownloadPrompt();
        } else if (updateType == 5) {
            showRetryState();
        }
        views.confirmButton.setOnClickListener(this);
        views.cancelButton.setOnClickListener(this);
    }

    protected boolean isForced() {
        // A missing versionInfo counts as not forced.
        return versionInfo != null && versionInfo.getType() == 0;
    }

    private void showDownloadPrompt() {
        bindVersionInfo();

        views.downloadLayout.setVisibility(View.GONE);
        views.updateLayout.setVisibility(View.VISIBLE);

        views.titleText.setText(getString(R.string.updateNewVersionTitle));

        // Without a download URL there is nothing to start, so the update-now button is hidden.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getDownloadUrl())) {
            views.cancelButton.setVisibility(View.GONE);
        } else {
            views.cancelButton.setVisibility(View.VISIBLE);
            views.cancelButton.setText(R.string.updateNow);
        }

        views.confirmButton.setText(R.string.updateLater);
    }

    protected void showRetryState() {
        bindVersionInfo();
        views.downloadLayout.setVisibility(View.GONE);
        views.updateLayout.setVisibility(View.VISIBLE);

        views.titleText.setText(getString(R.string.updateInstallTitle));
        views.confirmButton.setText(getString(R.string.updateInstallLater));
        views.cancelButton.setText(getString(R.string.updateInstallNow));
    }

    /**
     * 显示下载进度
     */
    protected void showProgress(float percent) {
        views.downloadLayout.setVisibility(View.VISIBLE);
        views.updateLayout.setVisibility(View.GONE);
        views.progressBar.setPercent(percent);
        views.titleText.setText(getString(R.string.updateDownloading));
        // The fraction becomes a whole percent by truncation, for example 0.456 → 45.6 → 45, which
        // is passed as a string to the format.
        views.progressText.setText(getString(R.string.updateProgressFormat, String.valueOf((int) (percent * 100))));

        // A forced download leaves no buttons. Otherwise confirm becomes "download in background",
        // and onClick recognises that text.
        if (isForced()) {
            views.confirmButton.setVisibility(View.GONE);
            views.cancelButton.setVisibility(View.GONE);
        } else {
            views.confirmButton.setVisibility(View.VISIBLE);
            views.confirmButton.setText(R.string.updateBackground);
            views.cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (isForced()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirmId) {
            // The download state is detected by comparing the button label with the
            // updateBackground string, so changing those labels changes this branch.
            String text = views.confirmButton.getText().toString();
            if (text.equals(AppContext.getStringRes(R.string.updateBackground))) {
                ToastHelper.showTextToast(getString(R.string.updateBackgroundToast));
            }
            finish();
        }
        if (v.getId() == R.id.cancelId) {
            // Type 4 hands versionInfo to UpdateHelper to start the download and shows 0%; later
            // progress arrives through onUpdateEvent. Type 5 installs the APK at the path
            // LocalVersionInfo reports.
            if (updateType == 4) {
                UpdateHelper.getInstance().handleServerResponse(versionInfo);
                showProgress(0);
            } else if (updateType == 5) {
                ApkInstaller.installApk(this, LocalVersionInfo.getApkPath());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so a finished dialog receives no more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        Logger.log(event);
        // Only the download flow reacts; the install prompt ignores progress and errors.
        if (updateType != 4) return;

        // 1: 下载进度, 3: 出错
        if (event.type == 1) {
            // For type 1 the payload is a 0–1 fraction, since showProgress multiplies it by 100.
            float progress = (float) event.payload;
            showProgress(progress);
        }
        if (event.type == 3) {
            // For type 3 the payload is a Throwable, and its message replaces the title while the
            // progress layout stays visible.
            Throwable e = (Throwable) event.payload;
            views.titleText.setText(e.getMessage());
        }
    }

    static class UpdateViews {
        TextView titleText;
        ProgressView progressBar;
        RelativeLayout downloadLayout;
        TextView contentText;
        RelativeLayout updateLayout;
        LinearLayout buttonsLayout;
        TextView confirmButton;
        TextView cancelButton;
        TextView progressText;

        UpdateViews(Activity self) {
            titleText = self.findViewById(R.id.titleId);
            progressBar = self.findViewById(R.id.progressId);
            downloadLayout = self.findViewById(R.id.downloadLayoutId);
            contentText = self.findViewById(R.id.contentId);
            updateLayout = self.findViewById(R.id.updateLayoutId);
            buttonsLayout = self.findViewById(R.id.buttonsLayoutId);
            confirmButton = self.findViewById(R.id.confirmId);
            cancelButton = self.findViewById(R.id.cancelId);
            progressText = self.findViewById(R.id.progressTextId);
        }
    }
}
