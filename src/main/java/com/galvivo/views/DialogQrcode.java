/*
 * Shows a sharing dialog with a QR code for a share link, an intro text and, when a movie id is
 * passed, that drama's cover and name. initViews reads the intent extras and a share config, works
 * out the QR content, and asks WebLinkDownloader to resolve it. The resolved link is encoded or
 * loaded from a cached PNG on a pool thread, then handed back to the main thread through
 * QrcodeHandler. Clicking share renders the main layout to a file and dispatches it by share way.
 * Long-pressing saves the same rendering to the gallery. The static shared flag records whether
 * the last click was a share, for consumeShareFlag to read once.
 */
package com.galvivo.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.galvivo.base.BaseActivity;
import com.galvivo.module.personal.ActivityShare;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.ImageTextItem;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.request.utils.EventReporter;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.views.widgets.CustomRoundImageView;
import com.galvivo.views.widgets.ToastHelper;
import com.qq.e.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.config.GlobalConfigManager;

import app.hash.HashUtils;

import app.permission.PermissionCallback;
import app.permission.PermissionRequester;

import app.player2.AppContext;
import app.player2.ImageLoader;
import app.player2.WebLinkDownloader;

import app.thread.ThreadPoolManager;

import app.format.FileStorage;
import app.format.IntentUtil;

import app.qrcode.QrCodeEncoder;

public class DialogQrcode extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{

    /**
     * Built in initViews; every view-touching method assumes it is already set.
     */
    private QrcodeViews views;
    /**
     * Starts empty and is replaced in initViews, either by the config text or by a URL built from
     * movieId.
     */
    private String qrContent = "";
    /**
     * Stays -1 when the intent has no movieId extra; -1 means no drama, so no cover lookup is made
     * and the cover name is not shown.
     */
    private int movieId = -1;
    private int qrSize = 210;
    private String shareConfigName;
    /**
     * Set only inside the getDrama callback, so it stays null when movieId is -1 or until that
     * response arrives.
     */
    private String shareUrl;
    private ActivityShare.ShareWay shareWay;
    /**
     * Static, so it outlives the dialog and can be read by other screens through consumeShareFlag.
     */
    private static boolean shared;
    private PermissionRequester permissionHelper;

    private void requestQrcode(String str) {
        // The resolved URL, not the raw string, is what gets encoded, and the work moves off the
        // calling thread via drawQrcodeInBackground.
        WebLinkDownloader.getInstance(this).resolveLink(str, url -> drawQrcodeInBackground(url));
    }

    /**
     * Read-and-clear: returns whether a share click happened since the last reset, then sets the
     * flag back to false so a second call returns false.
     */
    public static boolean consumeShareFlag() {
        boolean z = shared;
        shared = false;
        return z;
    }

    /**
     * Returns null when the file does not exist; on API 24 and up it builds a content URI through
     * FileProvider, whose authority string must match a provider declared by the app.
     */
    private Uri getFileUri(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(AppContext.context, "com.ddantxjia.android.fileprovider", file) : Uri.fromFile(file);
    }

    /**
     * Runs on a pool thread; the cache file name is the hash of the URL plus .png, so the same
     * link reuses the stored bitmap instead of encoding it again.
     */
    private void createQrcodeBitmap(String url) {
        Bitmap createQrBitmap;
        String fileHash = HashUtils.hash(url);
        String str = fileHash + ".png";
        File file = new File(getExternalCacheDir(), str);
        if (!file.exists()) {
            createQrBitmap = QrCodeEncoder.createQrBitmap(url, 0, -11908534, qrSize, qrSize);
            FileStorage.saveBitmap(createQrBitmap, str);
        } else {
            createQrBitmap = FileStorage.loadBitmap(file.getPath());
        }
        // Bitmap views may only be touched on the main thread, so the result is posted to handler
        // with what = -1, which handleMessage recognises.
        Message message = new Message();
        message.what = -1;
        message.obj = createQrBitmap;
        // handler is assigned in initViews before requestQrcode is called, so it is set by the
        // time this worker runs.
        handler.sendMessage(message);
    }

    /**
     * Holds the dialog only weakly, so a message still pending after the dialog is gone neither
     * keeps it alive nor touches its views; such messages are dropped.
     */
    public static class QrcodeHandler extends Handler {
        public WeakReference<DialogQrcode> activityRef;

        public QrcodeHandler(DialogQrcode dialogQrcode) {
            this.activityRef = new WeakReference<>(dialogQrcode);
        }

        @Override
        public void handleMessage(Message message) {
            WeakReference<DialogQrcode> weakReference = activityRef;
            if (weakReference == null || weakReference.get() == null) {
                return;
            }
            activityRef.get().handleMessage(message);
        }
    }

    /**
     * Only what = -1, the finished QR bitmap, is handled; other codes are ignored.
     */
    private void handleMessage(Message message) {
        if (message.what == -1) {
            views.ivQrcode.setImageBitmap((Bitmap) message.obj);
        }
    }

    static class QrcodeViews {
        Button btnShare;
        ImageView ivClose;
        ImageView ivQrcode;
        CustomRoundImageView ivCover;
        RelativeLayout layoutCover;
        LinearLayout layoutIntro;
        FrameLayout layoutQrcode;
        RelativeLayout layoutMain;
        TextView tvCoverName;
        TextView tvIntro;
        TextView tvTips;
        TextView tvUrl;
        View viewLine;
        View viewMask;

        QrcodeViews(Activity activity) {
            this.tvTips = activity.findViewById(com.ddantxjia.android.R.id.tv_tips);
            this.ivCover = activity.findViewById(com.ddantxjia.android.R.id.iv_cover);
            this.layoutCover = activity.findViewById(com.ddantxjia.android.R.id.layout_cover);
            this.tvCoverName = activity.findViewById(com.ddantxjia.android.R.id.tv_cover_name);
            this.viewLine = activity.findViewById(com.ddantxjia.android.R.id.view_line);
            this.ivQrcode = activity.findViewById(com.ddantxjia.android.R.id.iv_qrcode);
            this.layoutQrcode = activity.findViewById(com.ddantxjia.android.R.id.layout_qrcode);
            this.tvIntro = activity.findViewById(com.ddantxjia.android.R.id.tv_intro);
            this.layoutIntro = activity.findViewById(com.ddantxjia.android.R.id.layout_intro);
            this.viewMask = activity.findViewById(com.ddantxjia.android.R.id.view_mask);
            this.ivClose = activity.findViewById(com.ddantxjia.android.R.id.iv_close);
            this.layoutMain = (RelativeLayout) activity.findViewById(com.ddantxjia.android.R.id.layout_main);
            this.btnShare = activity.findViewById(com.ddantxjia.android.R.id.btn_share);
            this.tvUrl = activity.findViewById(com.ddantxjia.android.R.id.tv_url);
        }
    }

    /**
     * Visibility depends only on whether a movie id arrived.
     */
    private void updateLayoutVisibility() {
        int i = movieId == -1 ? 8 : View.VISIBLE;
        views.tvCoverName.setVisibility(i);
    }

    /**
     * Counts a SHARE task and reports the share event before dispatching. way is dereferenced for
     * the report and the switch, so it must not be null. Each share way maps to a different
     * WebLinkDownloader call, and some of these calls also take shareUrl.
     */
    public static void shareImage(ActivityShare.ShareWay way, String shareUrl, String filePath) {
        TaskHelper.getInstance().runTask(TaskHelper.TaskType.SHARE);
        EventReporter.instance.reportShare("分享图片", way.name);
        switch (way) {
            case QQ:
                WebLinkDownloader.getInstance(AppContext.getContext()).deleteFile(new File(filePath));
                break;
            case WECHAT:
                WebLinkDownloader.getInstance(AppContext.getContext()).openUrlFile(shareUrl, new File(filePath));
                break;
            case WECHAT_FRIEND:
                WebLinkDownloader.getInstance(AppContext.getContext()).removeFile(new File(filePath));
                break;
            case QQ_ZONE:
                WebLinkDownloader.getInstance(AppContext.getContext()).downloadNamed(shareUrl, filePath);
                break;
            case SINE:
                WebLinkDownloader.getInstance(AppContext.getContext()).saveUrlToFile(shareUrl, new File(filePath));
                break;
            case MORE:
                WebLinkDownloader.getInstance(AppContext.getContext()).shareFile(new File(filePath));
                break;
        }
    }

    /**
     * Passes movie id, share way and config name as extras; initViews reads them back under the
     * same keys.
     */
    public static void launch(Activity activity, int movieId, ActivityShare.ShareWay shareWay, String shareConfigName) {
        Intent intent = new Intent(activity, DialogQrcode.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("shareWay", shareWay);
        intent.putExtra("shareConfigName", shareConfigName);
        IntentUtil.startActivitySafely(activity, intent);
    }

    private void drawQrcodeInBackground(String str) {
        ThreadPoolManager.getInstance().submit(() -> createQrcodeBitmap(str));
    }

    /**
     * Renders layoutMain to a file and inserts it into MediaStore. It then broadcasts a media scan
     * for its URI, which is null if the file is missing. Any Throwable on the way shows the
     * failure toast instead of the success one.
     */
    private void saveQrcodeToGallery() {
        try {
            String saveFilePath = FileStorage.saveViewToFile(views.layoutMain);
            MediaStore.Images.Media.insertImage(getContentResolver(), saveFilePath, getString(R.string.app_name), getString(R.string.app_name));
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", getFileUri(saveFilePath)));
            ToastHelper.showTextToast("保存成功！");
        } catch (Throwable th) {
            th.printStackTrace();
            ToastHelper.showTextToast("保存失败！");
        }
    }

    public QrcodeHandler handler;

    @Override
    protected int getLayoutId3() {
        return com.ddantxjia.android.R.layout.qrcode_dialog;
    }

    @Override
    protected void initViews(Bundle bundle) {
        views = new QrcodeViews(this);

        views.ivClose.setOnClickListener(this);
        views.btnShare.setOnClickListener(this);
        // Frames the QR area with a BorderDrawable.
        views.layoutQrcode.setBackgroundDrawable(new BorderDrawable());

        views.layoutMain.setOnLongClickListener(this);
        handler = new QrcodeHandler(this);
        permissionHelper = new PermissionRequester(this);
        // Extras are read before updateLayoutVisibility, which depends on movieId.
        if (getIntent() != null) {
            movieId = getIntent().getIntExtra("movieId", -1);
            shareWay = (ActivityShare.ShareWay) getIntent().getSerializableExtra("shareWay");
            shareConfigName = getIntent().getStringExtra("shareConfigName");
        }
        updateLayoutVisibility();

        // Opening the dialog resets the static flag, so a share from an earlier dialog is not
        // reported again.
        shared = false;

        // A missing config name or config closes the dialog at once, so nothing after this point
        // runs without a config.
        if (TextUtils.isEmpty(shareConfigName)){
            Toast.makeText(this,"分享配置获取失败",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageTextItem config = GlobalConfigManager.getInstance().getConfig(shareConfigName, ImageTextItem.class, null);
        if (config == null) {
            Toast.makeText(this,"分享配置获取失败",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String imgText = config.getImgText();
        if (!TextUtils.isEmpty(imgText)) {
            // Turns the two-character sequence backslash-n in config text into real line breaks,
            // for example "a\nb" stored literally becomes two lines.
            imgText = imgText.replace("\\n", "\n");
        }
        // Only this one config name uses the config image as the cover; otherwise the cover comes
        // from the drama lookup below, if any.
        if("config.share.setting.me".equals(shareConfigName)){
            ImageLoader.loadCoverImage(views.ivCover, config.getImg());
        }
        // 分享内容路径
        qrContent = config.getText();
        // An empty config text falls back to a URL built from movieId; a non-empty one is passed
        // through resolveShareUrl instead.
        if (TextUtils.isEmpty(qrContent)) {
            qrContent = DramaUtils.buildShareUrl(movieId);
        } else {
            qrContent = DramaUtils.resolveShareUrl(qrContent);
        }
        // With no config intro text, the intro is the share_qr_content string, formatted with the
        // app name and rendered as HTML.
        views.tvIntro.setText(TextUtils.isEmpty(imgText) ? Html.fromHtml(String.format(getResources().getString(com.ddantxjia.android.R.string.share_qr_content), getResources().getString(R.string.app_name))) : imgText);
        if (movieId != -1) {
            VideoApiRepository.getInstance().getDrama(movieId, new BaseSubscriber<DramaBean>() {
                @Override
                public void onNext(DramaBean drameBean) {
                    super.onNext(drameBean);
                    // Fills the drama name into qrContent through getPlaceholderText, giving the
                    // link that the share button passes on.
                    shareUrl = DramaUtils.getPlaceholderText(qrContent, drameBean.getName(), shareConfigName);
                    ImageLoader.loadCoverImage(views.ivCover, drameBean.getCoverImage().getThumbnailPath());
                    String drama = getResources().getString(com.ddantxjia.android.R.string.share_qr_content_msg);
                    views.tvCoverName.setText(Html.fromHtml(String.format(drama, drameBean.getName())));
                }
            });
        }
        // Requested after qrContent is final, so the QR shows the config or fallback link rather
        // than shareUrl.
        requestQrcode(qrContent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.ddantxjia.android.R.anim.bottom_enter, com.ddantxjia.android.R.anim.bottom_exit);
    }

    @Override
    public void onClick(View v) {
        // Cleared first so any click other than share, including close, leaves the flag false.
        shared = false;
        if (v.getId() == com.ddantxjia.android.R.id.iv_close) {
            finish();
        }
        if (v.getId() == com.ddantxjia.android.R.id.btn_share) {
            shared = true;
            // Shares a fresh rendering of the whole main layout, not just the QR bitmap.
            String saveFilePath = FileStorage.saveViewToFile(views.layoutMain);
            shareImage(shareWay, shareUrl, saveFilePath);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // From API 29 the gallery save runs without asking for the storage write permission; below
        // that it runs only after the permission is granted.
        if (Build.VERSION.SDK_INT >= 29) {
            saveQrcodeToGallery();
        } else {
            permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                @Override
                public void onDenied(List<String> permissions) {
                    ToastHelper.showTextToast("获取保存权限失败！");
                }
                @Override
                public void onGranted() {
                    saveQrcodeToGallery();
                }
            });
        }
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets PermissionRequester call onGranted or onDenied.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
