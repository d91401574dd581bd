/*
 * A per-activity builder: the setters return this for chaining and only record into a BarConfig,
 * and nothing reaches the window until applyStatusBar.
 */
package statusbar;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.statusbar.BarConfig;
import app.statusbar.StatusBarUtils;

/**
 * Collects one screen's status bar settings in a BarConfig and applies them to its window.
 */
public class StatusBarHelper {

    private final Activity activity;
    private final BarConfig config = new BarConfig();

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * colorRes is a colour resource id.
     */
    public StatusBarHelper setStatusBarColor(int colorRes) {
        // Resolved to a colour int right away, so the activity's resources at call time decide the
        // value.
        config.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * Light mode: a light bar with dark icons.
     */
    public StatusBarHelper setLightMode(boolean light) {
        // Passed on to StatusBarUtils.setActivityDarkIcon, so true asks for dark icons.
        config.lightStatusBar = light;
        return this;
    }

    /**
     * The content is laid out under the status bar.
     */
    public StatusBarHelper setFullScreen() {
        config.fullScreen = true;
        return this;
    }

    public void applyStatusBar() {
        View decor = activity.getWindow().getDecorView();
        if (config.fullScreen) {
            // ORs the layout flags into the existing ones and keeps the other flags; nothing here
            // clears them, so full screen can't be undone through this helper.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        StatusBarUtils.setActivityDarkIcon(activity, config.lightStatusBar);
        // The colour is always set, even without setStatusBarColor, in which case BarConfig's
        // default value is used.
        activity.getWindow().setStatusBarColor(config.statusBarColor);
    }
}
