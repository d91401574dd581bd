/*
 * Runs the runtime permission flow for one Activity and reports the outcome through a single
 * PermissionCallback. requestPermissions stores the permission list and callback, and answers at
 * once when nothing is missing or the platform is below 6.0; otherwise it asks the system. The
 * host Activity must forward onRequestPermissionsResult and onActivityResult here for the flow to
 * finish. Any refusal leads to a dialog listing the missing permissions. Accepting it opens the
 * app settings page, and on return the stored list is checked again, repeating the dialog while
 * something is still missing; declining reports onDenied.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvivo.base.R;
import com.galvivo.views.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

public class PermissionRequester {

    private final Activity activity;
    /**
     * The two request codes differ so the system permission result and the return from app
     * settings can be told apart; results carrying other codes are ignored, so the Activity can
     * forward everything here.
     */
    private int requestCode = 11111;
    private int settingsRequestCode = 11112;
    /**
     * Set together with the callback by each requestPermissions call; a new call replaces both, so
     * only the latest request is answered.
     */
    private String[] permissions;
    protected PermissionCallback callback;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    private String getString(int strId){
        return activity.getString(strId);
    }

    // 过滤出未授予的权限
    public List<String> getDeniedPermissions(String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String perm : permissions) {
            if (isPermissionDenied(perm)) {
                deniedPermissions.add(perm);
            }
        }
        return deniedPermissions;
    }

    public boolean isPermissionDenied(String permission) {
        // Starts as denied so that a check which throws is treated as a missing permission.
        boolean denied = true;
        try {
            // Only a result equal to PERMISSION_DENIED counts as denied; any other result counts
            // as granted.
            denied = ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_DENIED ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return denied;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.settingsRequestCode) {
            // Rechecks the whole stored list, since the user may have changed any of the
            // permissions while in settings.
            List<String> deniedPermissions = getDeniedPermissions(permissions);
            if (deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                showRationaleDialog(deniedPermissions);
            }
        }
    }

    protected void showRationaleDialog(final List<String> deniedPermissions) {
        String[] permissionsName = new String[deniedPermissions.size() + 1];
        permissionsName[0] = getString(R.string.permission_list_header);
        String permission_str = "";
        for (int i = 0; i < deniedPermissions.size(); i++) {
            permissionsName[i + 1] = PermissionNameUtil.getPermissionName(deniedPermissions.get(i));
            // Each name is followed by a newline, so two denied permissions give a two-line
            // message with a trailing newline.
            permission_str += PermissionNameUtil.getPermissionName(deniedPermissions.get(i)) + "\n";
        }
        final MessageDialog dialog = new MessageDialog(activity);
        dialog.show();
        dialog.setTitleText(getString(R.string.permission_dialog_title));
        dialog.setNegativeText(getString(R.string.permission_dialog_negative));
        dialog.setPositiveText(getString(R.string.permission_dialog_positive));
        dialog.setMessage(permission_str);
        dialog.setButtonListener(new MessageDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(boolean positive) {
                if (positive) {
                    // The callback is not called here; it is answered later from onActivityResult
                    // once the settings screen returns.
                    openAppSettings();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onDenied(deniedPermissions);
                    }
                }
            }

        });
    }


    /**
     * 请求权限结果，对应Activity:onRequestPermissionsResult()方法。
     **/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            // An empty result array means the request was interrupted; it is reported as denied.
            if (permissions == null || permissions.length == 0) {
                if (callback != null) {
                    callback.onDenied(this.permissions == null ? new ArrayList<String>() : getDeniedPermissions(this.permissions));
                }
                return;
            }
            List<String> deniedPermissions = new ArrayList<>();
            for (int index = 0; index < permissions.length; index++) {
                // grantResults is read at the same index as permissions, so both arrays must have
                // the same length.
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permissions[index]);
                }
            }
            if (deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
            showRationaleDialog(deniedPermissions);
        }
    }

    // 打开应用设置界面，请求权限。
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, settingsRequestCode);
    }

    //发起请求权限
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        this.permissions = permissions;
        this.callback = callback;
        if (permissions == null || permissions.length == 0) {
            Logger.log("没有权限要求！");

                if (this.callback != null) {
                    this.callback.onGranted();
                }
                return;
        }
        List<String> deniedPermissions = getDeniedPermissions(permissions);
        if (deniedPermissions.size() == 0) {
            Logger.log("没有权限要求！");
            if (this.callback != null) {
                this.callback.onGranted();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requests the full list, not only the denied subset, so onRequestPermissionsResult
            // receives results for every requested permission.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            // Before 6.0, permissions are granted at install time, so the request is reported as
            // granted without asking.
            if (this.callback != null) {
                this.callback.onGranted();
            }
        }
    }


}
