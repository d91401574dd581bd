/*
 * Static holder for the application context and the activities other code looks up, with shortcuts
 * for reading resources through that context. init must run before any getter, because every
 * resource helper dereferences appContext and fails while it is null. init also sets context,
 * application and displayType.
 */
package app.player2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.device2.DensityUtils;

public class AppContext {


    public static int displayType;
    public static boolean isDebugMode = false;
    public static Context appContext;
    /** The same context as appContext, for the callers that read it under this name. */
    public static Context context;
    /** The application, once init has been given it. */
    public static Application application;
    public static Activity resumedActivity;
    private static String channelName;
    private static boolean analyticsEnabled;
    /**
     * 当前显示Activity
     */
    public static Activity currentActivity;

    public static Resources getResources() {
        return appContext.getResources();
    }

    /**
     * Casts appContext, so it throws ClassCastException if init was given a non-Application
     * context; in that case the application field is left null instead.
     */
    public static Application getApplication() {
        return (Application) appContext;
    }


    /**
     * Prefers currentActivity, falls back to resumedActivity, and returns null when neither is
     * set.
     */
    public static Activity getActiveActivity() {
        if (currentActivity != null) {
            return currentActivity;
        }
        if (resumedActivity != null) {
            return resumedActivity;
        }
        return null;
    }


    /**
     * Uses Resources.getColor without a theme, while getThemedColor uses Context.getColor, which
     * resolves against the context's theme.
     */
    public static int getColor(final int resId) {
        return appContext.getResources().getColor(resId);
    }


    public static int getThemedColor(int resId) {
        return appContext.getColor(resId);
    }

    public static Context getContext() {
        return appContext;
    }

    public static Drawable getDrawableRes(int resId) {
        return getResources().getDrawable(resId);
    }

    public static float getDimen(int resId) {
        return getResources().getDimension(resId);
    }

    public static String getChannelName() {
        return channelName;
    }

    public static int getIntRes(int resId) {
        return appContext.getResources().getInteger(resId);
    }


    public static String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    public static Activity getTopActivity() {
        return getActiveActivity();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void init(Context context) {
        // After this call, context and appContext always hold the same object.
        appContext = context;
        AppContext.context = context;
        if (context instanceof Application) {
            application = (Application) context;
        }
        displayType = DensityUtils.getDisplayType(context, 1);
    }

    public static void setAnalyticsEnabled(boolean analyticsEnabled) {
        AppContext.analyticsEnabled = analyticsEnabled;
    }

    public static void setChannelName(String channelName) {
        AppContext.channelName = channelName;
    }
}
