package danmu.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import danmu.core.DanmakuItem;
import danmu.core.DanmuTimer;

/**
 * Drives a DanmuContainer: moves its timer on by the real time passed, about 60 times a second, and
 * has it redraw, while it is started and not paused.
 */
public class DanmuDrawHandler extends Handler {
    private static final int MSG_TICK = 1;
    private static final long FRAME = 16;

    public interface Callback {
        void onPrepared();

        void onDanmakuShown(DanmakuItem danmaku);

        void onTimerUpdated(DanmuTimer timer);

        void onDrawingFinished();
    }

    private final DanmuContainer container;
    private final DanmuTimer timer;
    private long lastUptime;
    private boolean running;

    public DanmuDrawHandler(DanmuContainer container, DanmuTimer timer) {
        super(Looper.getMainLooper());
        this.container = container;
        this.timer = timer;
    }

    public void start() {
        running = true;
        timer.paused = false;
        lastUptime = SystemClock.uptimeMillis();
        removeMessages(MSG_TICK);
        sendEmptyMessage(MSG_TICK);
    }

    public void pause() {
        timer.paused = true;
        removeMessages(MSG_TICK);
    }

    public void resume() {
        if (running && timer.paused) {
            start();
        }
    }

    public void quit() {
        running = false;
        removeMessages(MSG_TICK);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TICK || !running || timer.paused) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        timer.update(timer.currMillisecond + (now - lastUptime));
        lastUptime = now;
        Callback callback = container.getDrawCallback();
        if (callback != null) {
            callback.onTimerUpdated(timer);
        }
        container.invalidate();
        sendEmptyMessageDelayed(MSG_TICK, FRAME);
    }
}
