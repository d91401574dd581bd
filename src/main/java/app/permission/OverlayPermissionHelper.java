/*
 * Decides whether the app may draw overlays and, when it may not, steers the user toward granting
 * it; the boolean is the permission state at call time, not the outcome of the prompt. On Android
 * 6.0 and later it asks through a confirmation dialog that leads to the system overlay settings
 * page. From 4.4 up to 6.0 it acts only on MIUI, opening the permission page at once through
 * AppUtil. Below 4.4 it reports true.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.galvivo.base.R;
import com.galvivo.views.MessageDialog;

import app.rom.AppUtil;
import app.rom.RomUtils;

import app.device2.DeviceInfo;

/**
 * 提示设置浮窗权限
 */

public class OverlayPermissionHelper {
    public static boolean checkOverlayPermission(final Activity activity) {
        if (activity == null) {
            return false;
        }
        // The instance exists only to reach openSettings in the MIUI branch.
        OverlayPermissionHelper helper = new OverlayPermissionHelper();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){//6.0才用动态权限
            if(!Settings.canDrawOverlays(activity)){
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setTitleText(activity.getString(R.string.overlay_dialog_title));
                dialog.setMessage(activity.getString(R.string.overlay_dialog_message));
                dialog.setPositiveText(activity.getString(R.string.overlay_dialog_positive));
                dialog.setNegativeText(activity.getString(R.string.overlay_dialog_negative));
                dialog.setButtonListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean positive) {
                        dialog.dismiss();
                        if (!positive) return;
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            intent.putExtra("packageName", activity.getPackageName());
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            // If starting the overlay settings screen throws, for example when no
                            // activity handles that action, the general app settings page for this
                            // package is opened instead.
                            DeviceInfo.openAppSettings(activity, activity.getPackageName());
                        }
                    }
                });
                dialog.show();
                // Returns false at once because the dialog answer arrives later, so callers must
                // call this again to learn the new state.
                return false;
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4起,6.0以下
            if (RomUtils.isMiui() && ! AppUtil.hasOverlayPermission(activity)){
                helper.openSettings(activity);
                return false;
            }
        }
        return true;
    }

    public void openSettings (Activity activity){
        AppUtil.openPermissionSettings(activity);
    }

}
