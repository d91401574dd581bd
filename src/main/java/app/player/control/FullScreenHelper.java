/*
 * Switches the bound player between full-screen and normal layouts through one shared instance.
 * bind must come first, storing the activity, layout and player view; switchScreen is ignored
 * until then. switchScreen records the type, runs enterFullScreen or exitFullScreen, then applies
 * window flags and passes the type to the layout. release drops the stored references.
 */
package app.player.control;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.player.PlayerDetailLayout;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.player.ScreenType;

import app.video.model.ScreenChangeEvent;

import app.player2.FullscreenHelper;

import org.greenrobot.eventbus.EventBus;

public class FullScreenHelper {
    private Activity activity;
    private PlayerDetailLayout layout;
    private MaxVideoPlayerView playerView;
    /**
     * Single shared instance created lazily by getInstance; because it is static, the activity it
     * holds stays reachable until release is called.
     */
    private static FullScreenHelper instance;
    /**
     * Last type passed to switchScreen or set by bind; OrientationListener reads it to ignore
     * rotation while in FULL_SCREEN_PORTRAIT.
     */
    private ScreenType screenType;

    private FullScreenHelper() {

    }

    public static FullScreenHelper getInstance() {
        synchronized (FullScreenHelper.class) {
            if (null == instance)
                instance = new FullScreenHelper();
        }
        return instance;
    }

    private Window getWindow() {
        if (null == activity)
            return null;
        return activity.getWindow();
    }

    /**
     * Clears every stored activity and view reference so the singleton no longer keeps them alive;
     * bind must run again before switching screens.
     */
    public void release() {
        activity = null;
        layout = null;
        playerView = null;
    }

    public void switchScreen(ScreenType screenType) {
        if (activity == null) {
            return;
        }
        // Stored before any window work, so getScreenType reflects the request even if entering or
        // leaving full screen fails.
        this.screenType = screenType;
        if (screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            enterFullScreen();
        } else if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE) {
            enterFullScreen();
        } else if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            exitFullScreen();
        }
        applyWindowFlags(playerView, screenType);
        layout.setScreenType(screenType);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Any exception, including a null window or layout, is swallowed, so a partial switch can
     * leave the screen-change event posted without the layout change.
     */
    public void enterFullScreen() {
        try {
            // Posts ScreenChangeEvent(1) before the window changes; subscribers see it even if the
            // switch then fails.
            EventBus.getDefault().post(new ScreenChangeEvent(1));
            FullscreenHelper.enterFullscreen(getWindow().getDecorView());
            layout.setSystemUiVisibility(View.INVISIBLE);
            layout.setMatchParentLayout();
        } catch (Exception e) {
        }
    }

    public void exitFullScreen() {
        try {
            // ScreenChangeEvent(0) is the counterpart of the 1 posted on entering full screen.
            EventBus.getDefault().post(new ScreenChangeEvent(0));
            FullscreenHelper.exitFullscreen(getWindow().getDecorView());
            layout.setSystemUiVisibility(View.VISIBLE);
            layout.setNormalLayout();
        } catch (Exception e) {

        }
    }

    public ScreenType getScreenType() {
        return screenType;
    }

    /**
     * Must run before switchScreen; takes the player view from the layout's videoPlayerView field
     * and starts in MIN_SCREEN_PORTRAIT.
     */
    public void bind(final PlayDetailActvity activity, final PlayerDetailLayout layout) {
        this.activity = activity;
        this.layout = layout;
        playerView = layout.videoPlayerView;
        screenType = ScreenType.MIN_SCREEN_PORTRAIT;
    }

    /**
     * For either full-screen type, sets FLAG_FULLSCREEN, stretches the player height to
     * MATCH_PARENT and, from API 28, lets content extend into short-edge display cutouts; for
     * MIN_SCREEN_PORTRAIT it clears the flag and restores default cutout handling but leaves the
     * player height to setNormalLayout.
     */
    public void applyWindowFlags(View videoView, ScreenType screenType) {
        ViewGroup.LayoutParams playerParams = videoView.getLayoutParams();
        final WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
        if (screenType == ScreenType.FULL_SCREEN_LANDSCAPE
                || screenType == ScreenType.FULL_SCREEN_PORTRAIT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(playerParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                winParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else if (screenType == ScreenType.MIN_SCREEN_PORTRAIT) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                winParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }

        }
        // The edited attributes must be written back with setAttributes for the cutout mode change
        // to take effect.
        activity.getWindow().setAttributes(winParams);
    }
}
