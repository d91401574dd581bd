/*
 * Shows a full-window share sheet that is started either with an image path or with a movie id and
 * a share-config name. For movies, initViews looks up the config, whose type and text become
 * shareType and shareUrl. A click then takes one of three routes: it passes the image straight to
 * DialogQrcode.shareImage, it acts on the link through WebLinkDownloader when shareType is 0, or
 * it launches the QR-code dialog. A started share sets a static result flag and a finish-on-resume
 * flag, so the sheet closes when the user comes back to it. Callers read the outcome once through
 * consumeShareFlag.
 */
package com.galvivo.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.animation.AnimationUtils;
import app.config.GlobalConfigManager;
import app.device2.DeviceInfo;
import app.format.IntentUtil;
import app.player2.WebLinkDownloader;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.request.net.data.ImageTextItem;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.DialogQrcode;
import com.galvivo.views.widgets.ToastHelper;

public class ActivityShare extends BaseActivity implements View.OnClickListener {
    private String movieName, imagePath, shareConfigName;
    private String shareUrl;
    private String shareText = null;
    /**
     * A value of 0 selects the direct link actions in onClick; any other value sends the same
     * buttons through the QR-code dialog.
     */
    private int shareType = 0;
    private int movieId;
    private long timeoutMillis = 8000L;
    /**
     * Set by markShareStarted, then checked and cleared in onResume, so only a resume that follows
     * a started share closes the sheet.
     */
    private boolean shouldFinishOnResume = false;
    /**
     * True only from showQrcodeDialog until the next click; onResume uses it to decide whether to
     * take DialogQrcode's own result flag.
     */
    private boolean awaitingDialogResult = false;

    private ShareViewHolder views;

    /**
     * Static, so it outlives this instance and the caller can read it after the sheet has closed;
     * initViews clears it so each sheet starts with no result.
     */
    private static boolean sPendingShareResult = false;

    /**
     * Reads and clears the flag: after one share, the first call returns true and the second
     * returns false.
     */
    public static boolean consumeShareFlag() {
        boolean result = sPendingShareResult;
        sPendingShareResult = false;
        return result;
    }

    private void markShareStarted() {
        sPendingShareResult = true;
        shouldFinishOnResume = true;
    }

    private void copyToClipboard(String url) {
        DeviceInfo.copyToClipboard(getBaseContext(), url);
        ToastHelper.showTextToast("已复制分享内容到剪贴板！");
        finish();
    }

    private void makeFullscreen() {
        // -1 is MATCH_PARENT, so the window is stretched to fill the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    // When started with an image path, the image itself is shared instead of a link.
    private boolean handleShareClick(View v) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        // In image-only launches shareUrl can still be null here, because initViews returns before
        // it loads a config.
        if (v.getId() == R.id.iv_wechat) {
            DialogQrcode.shareImage(ShareWay.WECHAT_FRIEND, shareUrl, imagePath);
            finish();
            return true;
        } else if (v.getId() == R.id.iv_wechat_circle) {
            DialogQrcode.shareImage(ShareWay.WECHAT, shareUrl, imagePath);
            finish();
            return true;
        } else if (v.getId() == R.id.iv_qq) {
            DialogQrcode.shareImage(ShareWay.QQ, shareUrl, imagePath);
            finish();
            return true;
        } else if (v.getId() == R.id.iv_qzone) {
            DialogQrcode.shareImage(ShareWay.QQ_ZONE, shareUrl, imagePath);
            finish();
            return true;
        } else if (v.getId() == R.id.iv_sina) {
            DialogQrcode.shareImage(ShareWay.SINE, shareUrl, imagePath);
            finish();
            return true;
        } else if (v.getId() == R.id.iv_more) {
            DialogQrcode.shareImage(ShareWay.MORE, shareUrl, imagePath);
            finish();
            return true;
        }
        // Clicks on the QR-code, link, close and root views also return false, so onClick handles
        // them in image mode as well.
        return false;
    }

    /**
     * Only imgPath is set, so initViews later reads movieId as its default of -1.
     */
    public static void startWithImage(Context context, String path) {
        Intent intent = new Intent(context, ActivityShare.class);
        intent.putExtra("imgPath", path);
        IntentUtil.startActivitySafely(context, intent);
    }

    public static void startWithMovie(Context context, String name, int movieId, String configName) {
        Intent intent = new Intent(context, ActivityShare.class);
        intent.putExtra("movieName", name);
        intent.putExtra("movieId", movieId);
        intent.putExtra("shareConfigName", configName);
        IntentUtil.startActivitySafely(context, intent);
    }

    private void showQrcodeDialog(Activity activity, int movieId, ShareWay way) {
        // Set before the launch so that the onResume which follows the dialog takes DialogQrcode's
        // flag instead of this class's.
        awaitingDialogResult = true;
        DialogQrcode.launch(activity, movieId, way, shareConfigName);
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews(Bundle bundle) {
        sPendingShareResult = false;
        makeFullscreen();
        views = new ShareViewHolder(this);
        views.btnClose.setOnClickListener(this);
        views.btnWechat.setOnClickListener(this);
        views.btnWechatCircle.setOnClickListener(this);
        views.btnQq.setOnClickListener(this);
        views.btnQzone.setOnClickListener(this);
        views.btnSina.setOnClickListener(this);
        views.btnQrcode.setOnClickListener(this);
        views.btnLink.setOnClickListener(this);
        views.btnMore.setOnClickListener(this);
        views.layoutRoot.setOnClickListener(this);
        // The image-only path never reads shareConfigName, so it may start without one.
        awaitingDialogResult = false;

        movieName = getIntent().getStringExtra("movieName");
        // Falls back to -1 when the extra is absent, as in startWithImage launches.
        movieId = getIntent().getIntExtra("movieId", -1);
        imagePath = getIntent().getStringExtra("imgPath");
        shareConfigName = getIntent().getStringExtra("shareConfigName");
        // Image mode returns here with shareType still 0 and shareUrl null; movie mode without a
        // config name shows an error toast and closes.
        if (TextUtils.isEmpty(shareConfigName)) {
            if (!TextUtils.isEmpty(imagePath)) {
                return;
            }
            Toast.makeText(this, "分享配置获取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The null default is what comes back when no config exists under this name; that case is
        // handled just below.
        ImageTextItem shareConfig = GlobalConfigManager.getInstance().getConfig(shareConfigName,
                ImageTextItem.class, null);
        if (shareConfig == null) {
            Toast.makeText(this, "分享配置获取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        shareType = shareConfig.getType();
        shareUrl = shareConfig.getText();
        if (!TextUtils.isEmpty(shareUrl)) {
            // Only non-empty text goes through resolveShareUrl; an empty or null text stays as it
            // is.
            shareUrl = DramaUtils.resolveShareUrl(shareUrl);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the sheet without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        AnimationUtils.playClickAnimation(v);
        // Cleared on every click so that only a dialog launched by this click counts as pending.
        awaitingDialogResult = false;
        // Close and the backdrop finish the sheet, but the method keeps going; their ids match
        // none of the branches below, so nothing else runs.
        if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.layout_root) {
            finish();
        }
        if (handleShareClick(v)) {
            return;
        }
        // With shareType 0 the link is opened in a browser; otherwise the QR-code dialog is
        // launched with WECHAT_FRIEND.
        if (v.getId() == R.id.iv_wechat) {
            if (shareType == 0) {
                WebLinkDownloader.getInstance(this).openInBrowser(shareUrl);
            } else {
                showQrcodeDialog(this, movieId, ShareWay.WECHAT_FRIEND);
            }
            markShareStarted();
        }
        // The moments button and the Sina button use the dialog whatever the value of shareType.
        if (v.getId() == R.id.iv_wechat_circle) {
            showQrcodeDialog(this, movieId, ShareWay.WECHAT);
            markShareStarted();
        }
        if (v.getId() == R.id.iv_qq) {
            // With shareType 0 this button and the next two pass shareUrl to different
            // WebLinkDownloader methods instead of opening the dialog.
            if (shareType == 0) {
                WebLinkDownloader.getInstance(this).downloadAudio(shareUrl);
            } else {
                showQrcodeDialog(this, movieId, ShareWay.QQ);
            }
            markShareStarted();
        }
        if (v.getId() == R.id.iv_qzone) {
            if (shareType == 0) {
                WebLinkDownloader.getInstance(this).downloadSubtitle(shareUrl);
            } else {
                showQrcodeDialog(this, movieId, ShareWay.QQ_ZONE);
            }
            markShareStarted();
        }
        if (v.getId() == R.id.iv_sina) {
            showQrcodeDialog(this, movieId, ShareWay.SINE);
            markShareStarted();
        }
        if (v.getId() == R.id.iv_more) {
            if (shareType == 0) {
                WebLinkDownloader.getInstance(this).downloadFromUrl(shareUrl);
            } else {
                showQrcodeDialog(this, movieId, ShareWay.MORE);
            }
            markShareStarted();
        }
        // This button always uses the WECHAT way, and it sets the flags before the dialog is
        // launched.
        if (v.getId() == R.id.iv_qrcode) {
            markShareStarted();
            showQrcodeDialog(this, movieId, ShareWay.WECHAT);
        }
        // This button does not call markShareStarted; the sheet closes in copyToClipboard once
        // fetchUrl passes a URL back.
        if (v.getId() == R.id.iv_link) {
            final ActivityShare activity = this;
            WebLinkDownloader.getInstance(this).fetchUrl(shareUrl,
                    url -> activity.copyToClipboard(url));
        }
    }

    /**
     * Each constant carries a display label in its public name field, which hides Enum.name() only
     * when the field is accessed directly.
     */
    public enum ShareWay {
        WECHAT_FRIEND("微信通讯"),
        WECHAT("微信朋友圈"),
        QQ("QQ通讯"),
        QQ_ZONE("微信空间"),
        SINE_FRIEND("新浪好友"),
        SINE("新浪微博"),
        MORE("更多");
        public String name;

        ShareWay(String name) {
            this.name = name;
        }
    }

    /**
     * Looks up every view once from the activity layout; it has to be built after the layout is
     * set, which initViews does.
     */
    static class ShareViewHolder {
        ImageView btnClose;
        ImageView btnWechat;
        ImageView btnWechatCircle;
        ImageView btnQq;
        ImageView btnQzone;
        ImageView btnSina;
        LinearLayout layoutLine1;
        ImageView btnQrcode;
        ImageView btnLink;
        ImageView btnMore;
        RelativeLayout layoutRoot;

        ShareViewHolder(Activity root) {
            btnClose = root.findViewById(R.id.iv_close);
            btnWechat = root.findViewById(R.id.iv_wechat);
            btnWechatCircle = root.findViewById(R.id.iv_wechat_circle);
            btnQq = root.findViewById(R.id.iv_qq);
            btnQzone = root.findViewById(R.id.iv_qzone);
            btnSina = root.findViewById(R.id.iv_sina);
            layoutLine1 = root.findViewById(R.id.layout_line_1);
            btnQrcode = root.findViewById(R.id.iv_qrcode);
            btnLink = root.findViewById(R.id.iv_link);
            btnMore = root.findViewById(R.id.iv_more);
            layoutRoot = root.findViewById(R.id.layout_root);
        }
    }

    /**
     * The first resume after initViews finds shouldFinishOnResume false, so the sheet stays open;
     * after a share, returning to the sheet closes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinishOnResume) {
            if (awaitingDialogResult) {
                // This replaces the static flag with the dialog's result, which may set it back to
                // false even though markShareStarted ran.
                sPendingShareResult = DialogQrcode.consumeShareFlag();
            }
            finish();
        }
        shouldFinishOnResume = false;
    }
}
