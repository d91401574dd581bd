/*
 * Shows a share card that pairs one randomly chosen sign-in item with a QR code, and lets the user
 * save and share it as an image. initViews loads the config and fills the card. It then creates
 * the handler and starts QR generation on a thread pool. The QR bitmap comes back as a what == -1
 * message through SafeHandler, which holds the activity weakly, and handleMessage places it in the
 * image view. The share button asks for storage permission, renders contentLayout to a file,
 * registers the file with the media store and opens ActivityShare with its path.
 */
package com.galvivo.views;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galvivo.base.BaseActivity;
import com.galvivo.module.personal.ActivityShare;
import com.galvivo.request.net.data.SignConfig;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.widgets.RoundFrameLayout;
import com.galvivo.views.widgets.TextDrawableView;
import com.galvivo.views.widgets.ToastHelper;
import com.qq.e.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.qrcode.QrCodeEncoder;

import app.player2.WebLinkDownloader;

import app.format.FileStorage;

import app.format.CollectionUtils;

import app.format.DateFormatter;

import app.permission.PermissionCallback;

import app.permission.PermissionRequester;

import app.player2.ImageLoader;

import app.thread.ThreadPoolManager;

import app.device2.DeviceInfo;

import app.player2.AppContext;

public class DialogDailySignShare extends BaseActivity implements View.OnClickListener {

    /**
     * Looks up every view once from the activity's inflated layout, so the holder can only be
     * built after the layout is set.
     */
    static class ShareViewHolder {
        TextDrawableView titleView;

        TextView dateView;

        ImageView thumbView;

        RoundFrameLayout coverLayout;

        TextView mainDesView;

        ImageView qrImageView;

        TextView qrTextView;

        RelativeLayout mainLayout;

        TextView bottomTextView;

        RelativeLayout contentLayout;

        ImageView closeButton;

        TextView shareButton;

        ShareViewHolder(BaseActivity root) {
            titleView = root.findViewById(com.ddantxjia.android.R.id.tv_title);
            dateView = root.findViewById(com.ddantxjia.android.R.id.tv_date);
            thumbView = root.findViewById(com.ddantxjia.android.R.id.iv_thumb);
            coverLayout = root.findViewById(com.ddantxjia.android.R.id.layout_cover);
            mainDesView = root.findViewById(com.ddantxjia.android.R.id.tv_main_des);
            qrImageView = root.findViewById(com.ddantxjia.android.R.id.iv_main_qr);
            qrTextView = root.findViewById(com.ddantxjia.android.R.id.tv_qr);
            mainLayout = root.findViewById(com.ddantxjia.android.R.id.layout_main);
            bottomTextView = root.findViewById(com.ddantxjia.android.R.id.tv_bottom);
            contentLayout = root.findViewById(com.ddantxjia.android.R.id.layout_content);
            closeButton = root.findViewById(com.ddantxjia.android.R.id.iv_close);
            shareButton = root.findViewById(com.ddantxjia.android.R.id.tv_bottom_share);
        }
    }

    private PermissionRequester permissionHelper;

    private ShareViewHolder viewHolder;

    private SignConfig.SignItem currentItem;

    private SignConfig signData;

    private SafeHandler handler;

    private String qrContent;

    /**
     * Width and height in pixels of the generated QR bitmap.
     */
    private int qrSize = 210;

    public static class SafeHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are pending. A message
         * that arrives after that is dropped.
         */
        public WeakReference<DialogDailySignShare> activityRef;

        public SafeHandler(DialogDailySignShare acty) {
            activityRef = new WeakReference<>(acty);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleMessage(msg);
            }
        }
    }

    /**
     * Called from the pool thread through loadQrCode. It reads the handler field, so initViews
     * must create the handler before it submits the task.
     */
    private void generateQrCode(String url) {

        final String contentSrc = url;

        WebLinkDownloader.getInstance(getBaseContext()).requestUrl(contentSrc, new WebLinkDownloader.UrlCallback() {
            @Override
            public void onUrl(String url) {
                // The bitmap encodes contentSrc, the string that was passed in, as a square of
                // qrSize by qrSize.
                Bitmap bitmap = QrCodeEncoder.createQrBitmap(contentSrc, 0, -11908534,
                        qrSize, qrSize);
                // what == -1 carries the QR bitmap to the main thread
                Message msg = new Message();
                msg.what = -1;
                msg.obj = bitmap;
                // The handler was created in initViews, so the message runs on that thread's
                // looper, where the ImageView can be updated.
                handler.sendMessage(msg);
            }
        });
    }

    private Uri getFileUri(String path) {

        File file = new File(path);
        // A missing file gives a null Uri, so the scan broadcast then carries no data.
        if (!file.exists())
            return null;

        return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(AppContext.appContext, "com.ddantxjia.android.fileprovider", file) : Uri.fromFile(file);
    }

    private String getDateWithWeekday() {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // starting at Sunday; a Wednesday gives 4, then index 3.
        return DateFormatter.formatDate(new Date().getTime()) + " " + weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private void loadQrCode() {
        generateQrCode(qrContent);
    }

    private void saveShareImage() {

        permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {

                try {
                    // Disabling the button stops repeated taps from starting a second save while
                    // this one runs.
                    viewHolder.shareButton.setEnabled(false);
                    viewHolder.shareButton.setText("正在分享中…");

                    // Renders contentLayout, which is the card as shown with the loaded QR bitmap,
                    // into an image file and returns its path.
                    String imagePath = FileStorage.saveViewToImage(viewHolder.contentLayout);
                    MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, getString(R.string.app_name), getString(R.string.app_name));

                    // Asks the media scanner to index the saved file so it appears in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, getFileUri(imagePath));
                    sendBroadcast(intent);

                    ToastHelper.showTextToast("保存成功！");

                    ActivityShare.startWithImage(getBaseContext(), imagePath);

                    viewHolder.shareButton.setEnabled(true);
                    // Sets the button back to the chosen item's label after the share screen has
                    // been started.
                    viewHolder.shareButton.setText(currentItem.getBtnText());

                } catch (Throwable e) {
                    e.printStackTrace();
                    ToastHelper.showTextToast("保存失败！");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastHelper.showTextToast("获取保存权限失败！");
            }
        });
    }

    private void handleMessage(Message msg) {

        // Only what == -1 is handled; other messages are ignored.
        if (msg.what == -1) {
            viewHolder.qrImageView.setImageBitmap((Bitmap) msg.obj);
        }
    }

    @Override
    protected void initViews(Bundle bundles) {

        viewHolder = new ShareViewHolder(this);
        viewHolder.thumbView.setOnClickListener(this);
        viewHolder.closeButton.setOnClickListener(this);
        viewHolder.shareButton.setOnClickListener(this);

        permissionHelper = new PermissionRequester(this);

        signData = SignConfig.loadSignConfig();


        // With no config or an empty item list there is nothing to show, so the activity closes.
        // The return keeps the rest of setup from running with a null currentItem.
        if (signData == null || CollectionUtils.isEmpty(signData.getItems())) {
            finish();
            return;
        }

        // nextInt(size) returns a value from 0 to size - 1, so any item can be chosen and the
        // index stays within the list.
        int index = new Random().nextInt(signData.getItems().size());

        currentItem = signData.getItems().get(index);

        viewHolder.titleView.setText(currentItem.getTitle());
        viewHolder.mainDesView.setText(currentItem.getDes());
        viewHolder.dateView.setText(getDateWithWeekday());
        ImageLoader.loadCoverImage(viewHolder.thumbView, currentItem.getUrl());

        qrContent = DramaUtils.buildShareUrl(-1);

        // Must come before the submit below, because the QR callback sends its result through this
        // handler.
        handler = new SafeHandler(this);

        // QR generation runs off the calling thread; until its message arrives, the QR image view
        // stays empty.
        ThreadPoolManager.getInstance().submit(this::loadQrCode);

        viewHolder.qrTextView.setText("长按或扫描\n下载" + getString(R.string.app_name));
        viewHolder.bottomTextView.setText("分享来自" + getString(R.string.app_name) + "APP");

        viewHolder.shareButton.setText(currentItem.getBtnText());


    }

    @Override
    protected int getLayoutId3() {
        return com.ddantxjia.android.R.layout.dialog_daily_sign_share;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.ddantxjia.android.R.id.tv_bottom_share) {
            saveShareImage();
        } else if (v.getId() == com.ddantxjia.android.R.id.iv_close) {
            finish();
        } else {
            // The only other view with this listener is thumbView, so a tap on the cover opens the
            // item's button URL when it has one.
            if (!TextUtils.isEmpty(currentItem.getBtnUrl())) {
                DeviceInfo.openUrl(this, currentItem.getBtnUrl());
            }
        }
    }
}
