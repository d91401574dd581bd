/*
 * Abstraction over a toast-like view that is created with text, positioned, timed, shown and
 * cancelled, where show may throw.
 */
package toast;

import android.content.Context;
import android.view.View;

public interface ToastProxy {
    void create(Context context, CharSequence str);

    View getView();

    void setDuration(int duration);

    void setPosition(int gravity, int xOffset, int yOffset);

    void cancel();

    void show() throws Exception;
}
