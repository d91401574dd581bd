/*
 * Tracks when the app's activities as a whole move between foreground and background, and keeps
 * AppContext.currentActivity pointing at the latest created or resumed activity. register stores
 * one listener and hooks the anonymous callbacks into the Application. From then on, a count of
 * started activities decides when the listener fires.
 */
package app.format;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.player2.AppContext;

public class ActivityLifecycleTracker {
    public interface ForegroundListener {
        void onForeground(Activity activity);
        void onBackground(Activity activity);
    }

    private ForegroundListener listener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Activities started but not yet stopped. Going from 0 to 1 means foreground and from 1 to
        // 0 means background. Moving from one activity to another starts the new one before the
        // old one stops (count 1→2→1), so no event fires.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Also set on resume, so returning to an earlier activity makes it current again.
            AppContext.currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                if (listener != null) {
                    listener.onForeground(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppContext.currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // empty
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                if (listener != null) {
                    listener.onBackground(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // empty
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // empty
        }
    };

    public static ActivityLifecycleTracker create() {
        return new ActivityLifecycleTracker();
    }

    public void register(final Application app, final ForegroundListener listener) {
        // Only one listener is kept and a later call replaces it. A null listener is allowed and
        // simply gets no events.
        this.listener = listener;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

}
