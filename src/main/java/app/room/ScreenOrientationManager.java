/*
 * Switches the room's video player between a small portrait layout and portrait or landscape
 * fullscreen by changing the activity's requested orientation, the decor view's fullscreen state,
 * the window flags and the layout's height. switchScreenType has no effect until attach supplies
 * the activity and layout. release drops those references, and the shared instance keeps them in
 * between.
 */
package app.room;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvivo.module.player.RoomDetailLayout;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.module.room.detail.RoomDetailActvity;
import com.galvivo.player.ScreenType;

import app.player2.FullscreenHelper;

public class ScreenOrientationManager {

    private Activity activity;
    private ScreenType screenType;
    private RoomDetailLayout layout;
    private  MaxVideoPlayerView playerView;

    private static ScreenOrientationManager instance;

    private ScreenOrientationManager() {
    }

    public static ScreenOrientationManager getInstance() {
        synchronized (ScreenOrientationManager.class) {
            if (instance == null) {
                instance = new ScreenOrientationManager();
            }
        }
        return instance;
    }

    private Window getWindow() {
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }

    /**
     * screenType is kept, so getScreenType still returns the last type after release; attach
     * resets it.
     */
    public void release() {
        activity = null;
        layout = null;
        playerView = null;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void switchScreenType(ScreenType screenType) {
        if (activity == null) {
            return;
        }
        this.screenType = screenType;
        // Portrait is the default, so only FULL_SCREEN_LANDSCAPE requests landscape. A type other
        // than the three handled still sets portrait, and applyWindowFlags then leaves the flags
        // unchanged.
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            enterFullScreen();
        } else if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            enterFullScreen();
        } else if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            exitFullScreen();
        }

        activity.setRequestedOrientation(requestedOrientation);
        applyWindowFlags(playerView, screenType);
        layout.setScreenType(screenType);
    }

    public void enterFullScreen() {
        try {
            // Any exception, including a null window when no activity is attached, is caught and
            // ignored, so the remaining layout calls are skipped.
            FullscreenHelper.enterFullscreen(getWindow().getDecorView());
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            layout.resetLayoutParams();
        } catch (Exception e) { }
    }

    public void exitFullScreen() {
        try {
            FullscreenHelper.exitFullscreen(getWindow().getDecorView());
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The fixed height is restored here, because applyWindowFlags only sets MATCH_PARENT
            // for fullscreen and never shrinks the player back.
            layout.applyFixedHeight();
        } catch (Exception e) { }
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    public void attach(RoomDetailActvity roomDetailActvity, RoomDetailLayout roomDetailLayout) {
        activity = roomDetailActvity;
        layout = roomDetailLayout;
        playerView = roomDetailLayout.videoPlayer;
        screenType = ScreenType.MIN_SCREEN_PORTRAIT;
    }

    public void applyWindowFlags(View playerView, ScreenType screenType) {
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();

        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE
                || screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(layoutParams);
            // Display cutout mode exists only from API 28, so older versions get just the flag and
            // height change. On 28 and later, short-edges mode lets the window extend into the
            // cutout.
            if (Build.VERSION.SDK_INT >= 28) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 28) {
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
        }
        // The attributes object is changed in place, so it must be written back with setAttributes
        // before the cutout mode takes effect.
        activity.getWindow().setAttributes(attrs);
    }
}
