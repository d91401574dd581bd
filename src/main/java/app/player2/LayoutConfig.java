/*
 * Gives screen-dependent integer style codes and layout flags from one lazily created shared
 * instance. Every style, flag and span count method comes down to isNightModeEnabled. That method
 * is true only when the loaded SystemConfig has search enabled and AdTestConfig reports a tablet
 * for the application context. isSystemNightMode alone reads the system UI night bits instead.
 * Results are recomputed on each call rather than stored.
 */
package app.player2;

import android.content.res.Configuration;

import com.galvivo.request.net.data.SystemConfig;
import com.galvivo.request.utils.AppConfig;
import hardware.AdTestConfig;

public class LayoutConfig {
    private static LayoutConfig instance;

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static LayoutConfig getInstance() {
        LayoutConfig config = instance;
        if (config == null) {
            config = new LayoutConfig();
            instance = config;
        }
        return config;
    }

    public static boolean isSystemNightMode() {
        Configuration configuration = AppContext.getContext().getResources().getConfiguration();
        // Masking keeps only the night bits, so an undefined or "no" night setting both give
        // false.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * When the flag is on, 2 becomes 4 and 3 becomes 5. Any other value, or any value while the
     * flag is off, comes back unchanged.
     */
    public int adjustForNightMode(int style) {
        if (!isNightModeEnabled()) {
            return style;
        }

        return switch (style) {
            case 2 -> 4;
            case 3 -> 5;
            default -> style;
        };
    }

    /**
     * Gives 2 or 3 under the new style and 3 or 4 otherwise, the higher value when the flag is on.
     */
    public int getLayoutModeWithNet() {
        if (AppConfig.isNewStyle()) {
            return isNightModeEnabled() ? 3 : 2;
        }
        return isNightModeEnabled() ? 4 : 3;
    }

    public int getListStyle() {
        return isNightModeEnabled() ? 2 : 1;
    }

    public int getImageStyle() {
        return isNightModeEnabled() ? 2 : 1;
    }

    public int getGridStyle() {
        return isNightModeEnabled() ? 2 : 1;
    }

    /**
     * Type 0 takes the network layout mode (2 to 4); every other type gets 1, or 2 when the flag
     * is on.
     */
    public int getStyleForType(int type) {
        if (type == 0) {
            return getInstance().getLayoutModeWithNet();
        }
        return isNightModeEnabled() ? 2 : 1;
    }

    /**
     * Gives 2 or 4 under the new style and 3 or 5 otherwise, the same as adjustForNightMode
     * applied to the flag-off value.
     */
    public int getStyleWithNet() {
        if (AppConfig.isNewStyle()) {
            return isNightModeEnabled() ? 4 : 2;
        }
        return isNightModeEnabled() ? 5 : 3;
    }

    public int getBannerStyle() {
        return isNightModeEnabled() ? 2 : 1;
    }

    public int getIconStyle() {
        return isNightModeEnabled() ? 2 : 1;
    }

    public int getCardStyle() {
        return isNightModeEnabled() ? 2 : 1;
    }

    public int getTextStyle() {
        return isNightModeEnabled() ? 4 : 2;
    }

    public int getTitleStyle() {
        return isNightModeEnabled() ? 5 : 3;
    }

    /**
     * Search disabled returns false at once, without running the tablet check; both conditions are
     * read fresh on each call.
     */
    public boolean isNightModeEnabled() {
        if (!SystemConfig.loadSystemConfig().isSearchEnabled()) {
            return false;
        }
        return AdTestConfig.isTablet(AppContext.getContext());
    }

    // The callers' names for the tablet check and the column counts above.
    public boolean isLargeScreen() {
        return isNightModeEnabled();
    }

    public boolean isTablet() {
        return isNightModeEnabled();
    }

    public boolean isPadLayout() {
        return isNightModeEnabled();
    }

    public boolean isWideLayout() {
        return isNightModeEnabled();
    }

    public boolean isWideScreen() {
        return isNightModeEnabled();
    }

    /**
     * The inverse of the shared flag, so it is true exactly when every method above returns its
     * flag-off value.
     */
    public boolean isCompactLayout() {
        return !isNightModeEnabled();
    }

    /**
     * The span counts are the style codes themselves; for example, the old style with the flag on
     * gives 4 columns here and 5 from getChannelSpanCount.
     */
    public int getSpanCount() {
        return getLayoutModeWithNet();
    }

    public int getSpanCount(int type) {
        return getStyleForType(type);
    }

    public int getGridSpanCount() {
        return getGridStyle();
    }

    public int getChannelSpanCount() {
        return getStyleWithNet();
    }
}
