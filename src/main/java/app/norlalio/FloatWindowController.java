/*
 * Contract for a floating player window: attach a player and detach it back, resize the window
 * through proxy drags, and expose, raise or close the window. It also defines integer codes for
 * where a drag began.
 */
package app.norlalio;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import host.PlayerHost;

public interface FloatWindowController {

    /**
     * 从外部附加给这个Float Controller更多的额外特性：譬如拖动，关闭等等
     * 创建新的ContentView,放入待绑定的PlayerHost
     */
    void attachPlayer(@NotNull PlayerHost player);

    /**
     * 悬浮窗模式已经被外界通知取消。Float Controller也必须主动解除绑定播放器
     */
    boolean detachPlayer();

    /**
     * Deltas are pixel distances; the handler adds them straight onto widths and heights.
     */
    void onProxyDrag(float deltaX, float deltaY);

    @Nullable
    View getContentView();

    void bringToFront();

    void close();

    /**
     * These codes identify which edge, corner or centre a drag started on. DRAG means move the
     * window, not resize it.
     */
    int LEFT = 22;
    int RIGHT = 24;
    int TOP = 21;
    int BOTTOM = 23;
    int LEFT_TOP = 17;
    int RIGHT_TOP = 18;
    int LEFT_BOTTOM = 19;
    int RIGHT_BOTTOM = 20;
    int DRAG = 25;
}
