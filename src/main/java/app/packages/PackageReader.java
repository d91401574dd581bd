package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Performs package reading operations
 */
public class PackageReader {

    /**
     * Every lookup goes through this context's package manager; the holder passes the application
     * context when one exists.
     */
    @NonNull
    protected final Context context;

    public PackageReader(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns the information gathered about an app package.
     */
    @NonNull
    public ApplicationInfo getApplicationInfo(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Returns the display label of its corresponding information.
     * Label is described as application name
     *
     * @param packageName package of an application
     */
    @NonNull
    public CharSequence getAppLabel(@NonNull String packageName) throws PackageManager.NameNotFoundException {
        // Flags of 0 are enough here because only the label is read from the returned info.
        final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        return context.getPackageManager().getApplicationLabel(applicationInfo);
    }

    /**
     * Returns Overall information about an application package.
     *
     * @param packageName the full name (i.e. "com.google.apps.contacts") of a package.
     */
    @NonNull
    public PackageInfo getPackageInfo(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }


}
