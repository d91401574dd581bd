/*
 * Adds or removes the hide-navigation and fullscreen flags on a window's decor view, plus
 * immersive-sticky on Android 4.4 and later.
 */
package app.player2;

import android.os.Build;
import android.view.View;

public class FullscreenHelper {

    public static void enterFullscreen(View decorView) {
        // Starts from the current flags so that unrelated system UI bits set elsewhere are kept.
        int flags = decorView.getSystemUiVisibility();

        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void exitFullscreen(View decorView) {
        int flags = decorView.getSystemUiVisibility();

        // Clears only the bits that enterFullscreen sets.
        flags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        decorView.setSystemUiVisibility(flags);
    }

}
