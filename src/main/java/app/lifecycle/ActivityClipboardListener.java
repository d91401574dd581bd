/*
 * Keeps the most recently created activity in a static field. It uses that activity to run the
 * add-download dialog's clipboard check whenever an activity resumes or the primary clip changes,
 * in both cases only while AppConfig.clipboardEnabled is set. One object serves as both the
 * application lifecycle callback and the clipboard listener. The stored activity is cleared only
 * when that same activity is destroyed.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.os.Bundle;

import app.config.AppConfig;

import download.dialogs.AddDownloadDialog;

public class ActivityClipboardListener implements Application.ActivityLifecycleCallbacks, ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * Written only in onActivityCreated and cleared in onActivityDestroyed, so it may be null
     * between a destroy and the next create.
     */
    public static Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(AppConfig.clipboardEnabled){
            AddDownloadDialog.checkClipboard(currentActivity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the stored activity's destruction clears the reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        if(AppConfig.clipboardEnabled){
            // Skips the check when no activity is stored or the stored one is already finishing.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                AddDownloadDialog.checkClipboard(currentActivity);
            }
        }
    }
}
