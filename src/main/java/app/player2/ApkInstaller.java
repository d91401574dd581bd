/*
 * Starts the system package installer for a downloaded APK file. On Android O and later it first
 * checks whether the app may request package installs. If it may not, it shows a dialog leading to
 * the unknown-sources settings page for this package and returns without installing, so
 * installation must be triggered again after the user grants it.
 */
package app.player2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.galvivo.utils.R;
import com.galvivo.views.SampleActivityDialog;

import java.io.File;

/**
 * 安装apk
 */
public class ApkInstaller {

    public static void installApk(Activity activity, String saveFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!AppContext.appContext.getPackageManager().canRequestPackageInstalls()) {
                SampleActivityDialog.ActionBuilder builder
                        = new SampleActivityDialog.ActionBuilder();
                builder.setTitle(activity.getString(R.string.install_dialog_title));
                builder.setContent(activity.getString(R.string.install_dialog_content));
                builder.setRightText(activity.getString(R.string.install_dialog_right));
                builder.setLeftText(activity.getString(R.string.install_dialog_left));
                builder.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                builder.setUri(Uri.parse("package:" + activity.getPackageName()));
                builder.start(activity);
                return;
            }
        }
        // This check comes after the permission step, so a null or non-.apk path can still show
        // the dialog but never launches the installer.
        if (saveFile == null || !saveFile.endsWith(".apk")) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(saveFile);
            // From N on, the file is shared through FileProvider under the authority packageName +
            // ".fileprovider", which must match a provider declared in the manifest. Read
            // permission on that URI is granted to the installer.
            Uri contentUri = FileProvider.getUriForFile(AppContext.appContext,
                    AppContext.appContext.getPackageName() + ".fileprovider", file);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from the application context
            // rather than an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            AppContext.appContext.startActivity(installIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(saveFile)),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.appContext.startActivity(intent);
        }
    }
}
