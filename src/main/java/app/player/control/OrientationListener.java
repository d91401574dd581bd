/*
 * Turns raw sensor angles into orientation changes for the player. Each reading rereads the system
 * auto-rotate setting at most every 3 seconds and is ignored while auto-rotate is off, the device
 * is flat or FullScreenHelper is in FULL_SCREEN_PORTRAIT. Entering a new landscape band posts
 * ScreenChangeEvent(3). Only an Activity context is handled.
 */
package app.player.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.galvivo.engineer.LogUtil;
import com.galvivo.player.ScreenType;

import java.lang.ref.WeakReference;

import app.video.model.ScreenChangeEvent;

import app.format.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class OrientationListener extends OrientationEventListener {
    private boolean autoRotateEnabled = false;
    /**
     * Last accepted orientation constant; starts UNSPECIFIED so the first accepted reading only
     * seeds it.
     */
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private long lastCheckTime = 0;
    /**
     * Held weakly so the listener does not keep the Activity alive; once it is collected every
     * reading returns immediately.
     */
    private WeakReference<Context> contextRef;
    private OrientationCallback callback;

    public interface OrientationCallback {
        void onOrientationRequested(int requestedOrientation);
    }

    public OrientationListener(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final long now = System.currentTimeMillis();
        // lastCheckTime starts at 0, so the first reading always queries the setting; later, a
        // reading 2000 ms after a check reuses the cached value and one 3001 ms after refreshes
        // it.
        if (now - lastCheckTime > 3000) {
            autoRotateEnabled = ScreenUtils.isAutoRotateEnabled(context);
            lastCheckTime = now;
        }
        if (!autoRotateEnabled) return;

        // -1 is the OrientationEventListener value for a device lying flat, where no angle can be
        // derived.
        if (orientation == -1) {
            return;
        }

        // Only the ±10° bands around 0, 90 and 270 map to an orientation; angles between them give
        // UNSPECIFIED, which is ignored below.
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (FullScreenHelper.getInstance().getScreenType() != ScreenType.FULL_SCREEN_PORTRAIT) {
            if (orientation > 350 || orientation < 10) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 80 && orientation < 100) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation > 260 && orientation < 280) {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }

        // Repeated readings in one band and readings between bands change nothing; e.g. 85° then
        // 92° both give REVERSE_LANDSCAPE, so only the first posts an event.
        if (newOrientation == lastOrientation
                || newOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        if (FullScreenHelper.getInstance().getScreenType() != ScreenType.FULL_SCREEN_PORTRAIT) {
            //切换方向
            if (orientation > 80 && orientation < 100) {
                // Both landscape bands post ScreenChangeEvent(3).
                EventBus.getDefault().post(new ScreenChangeEvent(3));
            } else if (orientation > 260 && orientation < 280) {
                EventBus.getDefault().post(new ScreenChangeEvent(3));
            }
        }


        // A request is raised only when an orientation was already recorded, so the first accepted
        // reading after creation just seeds lastOrientation.
        boolean isAngleChangeSmall = (lastOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        lastOrientation = newOrientation;
        if (isAngleChangeSmall) {
            if (callback != null) {
                callback.onOrientationRequested(newOrientation);
            } else {
                LogUtil.logWithTag("PlayerDetailFragment", "requestOrientation=" + newOrientation);
                Activity activity = (Activity) context;
            }
        }
    }
}
