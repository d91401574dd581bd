/*
 * Runs a full-screen camera QR scanner and acts on what it reads. `ZXingView` reports back through
 * the `QRCodeView.OooOO0_2` callbacks. `OooOoOO` routes a result by its text: login codes go to a
 * confirm dialog and `requestAuthLogin`, and points-exchange codes go through a token check and
 * two HTTP steps. Theme-debug payloads go to `ThemeDebugManager`, and anything else is shown as
 * plain text. Nearly every dialog either finishes the activity or calls `restartScan`, which
 * resumes scanning. `cameraPermitted` gates scanning: it is set from the permission check in
 * `initViews` or from the grant callback, and `onResume` restarts the scanner only when it is
 * true.
 */
package com.galvivo.module.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseActivity;
import com.galvivo.engineer.LogUtil;
import com.galvivo.engineer.ThemeDebugManager;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.user.UserProvider;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.CustomBaseDialog;
import com.galvivo.views.widgets.ResultDialog;
import com.galvivo.views.widgets.ToastHelper;
import com.max.scan.core.QRCodeView;
import com.max.scan.zxing.ZXingView;

import java.util.HashMap;
import java.util.List;

import app.player2.WeakSubscriber;

import app.permission.PermissionCallback;
import app.permission.PermissionRequester;

import app.player2.AppContext;

import app.device2.DensityUtils;

import statusbar.StatusBarHelper;

public class ScanActivity extends BaseActivity implements
        QRCodeView.OooOO0_2 {

    private static final String TAG = "ScanActivity";

    private ZXingView scanView;
    private StatefulLayout stateLayout;
    private ImageView lightButton;
    private PermissionRequester permissions;
    private boolean scanEnabled = true;
    /**
     * False until the camera permission is known to be granted. While false, `onResume` leaves the
     * scanner idle and `onGranted` later starts it.
     */
    private boolean cameraPermitted;
    private StatusBarHelper statusBar;

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        permissions = new PermissionRequester(this);
        scanView = findViewById(R.id.zxingview);
        stateLayout = findViewById(R.id.layout_state);
        lightButton = findViewById(R.id.iv_splash_light);
        // The button's selected state doubles as the flash on/off flag that `toggleLight` flips.
        lightButton.setSelected(false);
        lightButton.setOnClickListener(this::toggleLight);
        scanView.setDelegate(this);
        findViewById(R.id.iv_close).setOnClickListener(this::close);

        cameraPermitted = !permissions.isPermissionDenied(Manifest.permission.CAMERA);
        // Without permission, `scanView.OooOooO` is called and an explanation dialog is shown
        // before the system prompt.
        if (!cameraPermitted) {
            scanView.OooOooO();
            requestCameraPermission();
        }
    }

    private void toggleLight(View v) {
        // The state is flipped first and the branch reads the new value. Selected calls `OooOOOo`
        // and tints red; unselected calls `OooO0OO` and tints white.
        lightButton.setSelected(!lightButton.isSelected());
        if (lightButton.isSelected()) {
            scanView.OooOOOo();
            DensityUtils.setImageTint(lightButton, R.color.colorRed);
        } else {
            scanView.OooO0OO();
            DensityUtils.setImageTint(lightButton, com.kwad.sdk.R.color.white);
        }
    }

    private void close(View v) {
        finish();
    }

    @Override
    public void initStatusBar(Context context) {
        statusBar = StatusBarHelper.create(this);
        statusBar.setStatusBarColor(com.kwad.sdk.R.color.white);
        statusBar.setLightMode(true);
        statusBar.setFullScreen();
        statusBar.applyStatusBar();

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Short-edge cutout mode exists only from Android P, so older devices keep the default
        // window layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attrs);
        // `FLAG_FULLSCREEN` is added after the attributes are applied, hiding the status bar
        // configured above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissions != null) {
            // Forwarded so `PermissionRequester` can call the `onGranted` or `onDenied` callback
            // registered in `requestCameraPermission`.
            this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Clicks are wired through method references in `initViews`, so this does nothing.
     */
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without permission, nothing starts here; `onGranted` starts the scanner once the user
        // allows the camera.
        if (cameraPermitted) {
            restartScan();
        }
    }

    @Override
    protected void onStop() {
        // `OooOoo0` runs before `super.onStop`, the same call made when a result arrives.
        scanView.OooOoo0();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.OooOO0o();
        super.onDestroy();
    }

    @Override
    public void OooOoOO(String result) {
        // A null or empty result is ignored and leaves the scanner as it is.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // The scanner is stopped and the phone vibrates before dispatch. Each branch then ends in
        // a dialog, a finish or both.
        scanView.OooOoo0();
        vibrate();
        // The prefix checks run before the substring check. For example,
        // "/navigate/scan/login?code=ab" goes to login even if it also contained "start_uuid".
        if (result.startsWith("/navigate/scan/login")){
            handleLoginCode(result);
        } else if (result.startsWith("/navigate/scan/points-exchange")) {
            handlePointsExchange(result);
        } else if (result.contains("start_uuid") || result.contains("latest_version")) {
            LogUtil.logWithTag("ScanActivity", "扫码结果=" + result);
            enableThemeDebug(result);
        } else {
            // Any other text is shown as-is, and the dialog's button resumes scanning.
            showMessageDialog(R.string.scan_result, result, R.string.btn_confim, this::restartScan);
        }
    }

    /**
     * Everything after the first "?" is split on "&", and each pair is split at its first "=". For
     * example, "/x?code=ab&goodsId=7&k=a=b" gives code=ab, goodsId=7 and k="a=b". Pairs without
     * "=" are dropped, a repeated key keeps its last value, and values are not URL-decoded. Text
     * without "?" gives an empty map, and any exception returns what was parsed so far.
     */
    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> param = new HashMap<>();
        // 不含值
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return param;
        }
        try {
            // 只保留参数部分
            url = url.substring(url.indexOf("?") + 1);
            // 多个参数
            if (url.contains("&")) {
                String[] querys = url.split("&");
                for (String query : querys) {
                    // 组装参数
                    if (query.contains("=")) {
                        int index = query.indexOf("=");
                        param.put(query.substring(0, index),
                                query.substring(index + 1));
                    }
                }
            } else {
                // 单个参数
                if (url.contains("=")) {
                    int index = url.indexOf("=");
                    param.put(url.substring(0, index),
                            url.substring(index + 1));
                }
            }
        } catch (Exception ignore) {}
        return param;
    }

    private void handleLoginCode(String result) {
        Log.d(TAG, "result=" + result);
        HashMap<String, String> query = parseQuery(result);
        // This is null when the QR text has no code parameter, and it is passed on unchanged.
        final String code = query.get("code");
        Log.d(TAG, "code=" + code);
        // Confirming sends the login request. Cancelling resumes scanning, as `showConfirmDialog`
        // does for every caller.
        showConfirmDialog(R.string.msg_tip, R.string.hint_auth_login, () -> {
            confirmLogin(code);
        });
    }

    private void handlePointsExchange(String result) {
        HashMap<String, String> query = parseQuery(result);
        final String code = query.get("code");
        final String goodsId = query.get("goodsId");
        final String token = query.get("token");

        // 确定登录信息否一致
        String userToken = UserProvider.getInstance().getUserToken();
        // A QR code without a token never matches, because `equals(null)` is false, so it falls to
        // the mismatch dialog.
        if (userToken.equals(token)) {
            exchangePoints(code, goodsId);
        } else {
            showMessageDialog(R.string.msg_tip,
                    AppContext.getStringRes(R.string.error_login_info_of_point_exchange),
                    R.string.btn_retry, this::retryScan);
        }
    }

    private void enableThemeDebug(String result) {
        // The whole scanned text goes to `ThemeDebugManager`, and the activity closes without
        // resuming the scan.
        ToastHelper.getInstance().showToastNow("开启主题调试成功");
        ThemeDebugManager.INSTANCE.handleScanData(result);
        finish();
    }

    private void retryScan() {
        restartScan();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // One 100 ms pulse to acknowledge a read.
        vibrator.vibrate(100);
    }

    /**
     * Single-button result dialog. The runnable is handed to `showSuccess` with the button label,
     * and callers use it to finish the activity or resume scanning.
     */
    private void showMessageDialog(int titleResId, String message,
                                   int btnResId, Runnable runable) {
        ResultDialog dialog = new ResultDialog(this,
                AppContext.getStringRes(titleResId), false);
        dialog.setMessage(message);
        dialog.showSuccess(AppContext.getStringRes(btnResId), runable);
        dialog.show();
    }

    private void showConfirmDialog(int titleResId, int messageResId, Runnable runnable) {
        ResultDialog dialog = new ResultDialog(this,
                AppContext.getStringRes(titleResId), false);
        dialog.setMessage(AppContext.getStringRes(messageResId));
        // Confirm runs the action and then dismisses. Cancel dismisses and resumes scanning, so
        // declining any confirmation returns the user to the scanner.
        dialog.setDialogListener(new CustomBaseDialog.OnDialogClickListener(){

            @Override
            public void onConfirm() {
                if (runnable != null) {
                    runnable.run();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                ScanActivity.this.restartScan();
            }
        });
        dialog.show();
    }

    /**
     * Explains the camera need before the system prompt. Choosing exit, or denying in the system
     * prompt, finishes the activity. Granting sets `cameraPermitted` and starts scanning.
     */
    private void requestCameraPermission() {
        ResultDialog dialog = new ResultDialog(this,
                AppContext.getStringRes(R.string.float_permission_title), false);
        dialog.setMessage(AppContext.getStringRes(R.string.hint_scan_permission_request));
        dialog.setCancelText(AppContext.getStringRes(R.string.btn_exit));
        dialog.setDialogListener(new CustomBaseDialog.OnDialogClickListener(){

            @Override
            public void onConfirm() {
                dialog.dismiss();
                permissions.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> deniedList) {
                                ScanActivity.this.finish();
                            }

                            @Override
                            public void onGranted() {
                                // Set before `restartScan` so later `onResume` calls also restart
                                // the scanner.
                                cameraPermitted = true;
                                restartScan();
                            }
                        });
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                ScanActivity.this.finish();
            }
        });
        dialog.show();
    }

    private void restartScan() {
        // Decoding is widened to the whole preview rather than only the scan box. The three
        // `scanView` calls then run in this fixed order.
        scanView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
        scanView.OooOo0o();
        scanView.OooOo0();
        scanView.OooOoO();
    }

    /**
     * 处理打开相机出现的异常
     */
    @Override
    public void OooOo() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void OooO(boolean isDark) {
        // The brightness hint is appended at most once while dark and cut off when light returns.
        String tipText = scanView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                scanView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // The tip is cut at the hint's start, so any text placed after the hint is removed
                // along with it.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                scanView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so the requester sees every result before the photo branch below.
        if (permissions != null) {
            permissions.onActivityResult(requestCode, resultCode, data);
        }

        // 识别相册图片呢
        if (resultCode == RESULT_OK && requestCode == 666) {
            scanView.OooOoOO();
            final String picturePath = data.getStringArrayListExtra("EXTRA_SELECTED_PHOTOS").get(0);
            scanView.OooO0Oo(picturePath);
        }
    }


    /**
     * 申请登录
     */
    private void confirmLogin(String code) {
        requestLogin(code);
    }

    private void requestLogin(String code) {
        UserProvider.getInstance().requestAuthLogin(code, new WeakSubscriber<String>() {
            @Override
            public boolean onCustomError(Throwable e) {
                // A transport error passes an empty message, so `showLoginResult` falls back to
                // its default failure text with a retry button.
                showLoginResult(false, "", R.string.btn_retry);
                return super.onCustomError(e);
            }

            @Override
            public void onResult(String data) throws Throwable {
                // The raw body is wrapped in `ApiResponse`. A response with a failure flag shows
                // the server's message instead of the default.
                ApiResponse resp = new ApiResponse(data);
                if (resp.isSuccess()) {
                    showLoginResult(true, "授权登录成功！", R.string.btn_confim);
                } else {
                    showLoginResult(false, resp.getMessage(), R.string.btn_retry);
                }
            }
        });
    }

    private void showLoginResult(boolean success, String message, int btnResId) {
        // Success uses the given message. Failure uses the given message unless it is empty, in
        // which case the default text is shown. For example, `onCustomError` passes "" and the
        // default appears.
        String mainMessage = success ? message :
                (TextUtils.isEmpty(message) ? "登录授权失败!" : message);
        showMessageDialog(R.string.msg_tip, mainMessage,
                btnResId, () -> afterResultDialog(success));
    }

    /**
     * Success closes the scanner; failure resumes scanning so another code can be read.
     */
    private void afterResultDialog(boolean confirm) {
        if (confirm) {
            finish();
        } else {
            retryScan();
        }
    }

    /**
     * 兑换实物
     */
    public void exchangePoints(String code, String goodsId) {
        // First exchange step. The string returned on success is passed as the code to
        // `confirmExchange`, but only after the user confirms the dialog.
        HttpClient.getInstance().submitPointsExchange(code, goodsId, new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                showConfirmDialog(R.string.points_exchange, R.string.points_exchange_hint, new Runnable() {
                    @Override
                    public void run() {
                        confirmExchange(s);
                    }
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                showMessageDialog(R.string.msg_tip, AppContext.getStringRes(R.string.error_points_exchange),
                        R.string.btn_retry, this::restartScanning);
            }

            // Inside the anonymous subscriber, `this::` refers to the subscriber, so this helper
            // forwards to the activity's `restartScan`.
            private void restartScanning() {
                restartScan();
            }
        });
    }

    public void confirmExchange(String code) {
        // Second exchange step. Success offers a back button that closes the scanner, and failure
        // offers a retry that resumes scanning.
        HttpClient.getInstance().submitExchange(code, new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                showMessageDialog(R.string.msg_tip, AppContext.getStringRes(R.string.success_exchange),
                        R.string.btn_back, this::finishActivity);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                showMessageDialog(R.string.msg_tip, AppContext.getStringRes(R.string.error_exchange),
                        R.string.btn_retry, this::restartScanning);
            }

            private void restartScanning() {
                restartScan();
            }

            // `ScanActivity.this` is needed because plain `finish` is not a member of the
            // subscriber.
            private void finishActivity() {
                ScanActivity.this.finish();
            }
        });
    }

}
