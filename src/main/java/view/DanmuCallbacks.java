/*
 * Declares the four callbacks a danmaku view sends: start, each drawn item, each timer step, and
 * stop.
 */
package view;

import core.Danmaku;
import core.DanmakuTimer;

/**
 * DanmuPresenter's callbacks from the danmaku view: started, an item shown, a timer step, stopped.
 */
public class DanmuCallbacks {
    public interface Listener {
        void onStart();

        void onDanmakuDrawn(Danmaku danmaku);

        void onTimerUpdate(DanmakuTimer timer);

        void onStop();
    }
}
