package danmu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import core.Danmaku;
import core.DanmakuTimer;
import danmu.core.DanmakuItem;
import danmu.core.DanmuTimer;
import danmu.parser.DanmuDataSource;
import danmu.support.RichTextStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import view.DanmuCallbacks;

/**
 * The danmaku view: holds the items of its source and those added while it runs, and draws the ones
 * due at the timer's time — scrolling ones across their line, fixed ones at the top or bottom — with
 * the settings of its DanmakuContext (speed, text scale, transparency, lines, overlap, visible count).
 */
public class DanmuContainer extends View {
    private final DanmakuTimer timer = new DanmakuTimer();
    private final DanmuDrawHandler handler = new DanmuDrawHandler(this, timer);
    private final List<DanmakuItem> pending = new ArrayList<>();
    private final List<DanmakuItem> showing = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final RichTextStuffer defaultStuffer = new RichTextStuffer();

    private DanmakuContext config;
    private DanmuDrawHandler.Callback callback;
    private boolean prepared;
    private boolean shown = true;
    private boolean drawingCache;
    private boolean syncEnabled;
    private boolean showFps;

    public DanmuContainer(Context context) {
        super(context);
    }

    public DanmuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DanmuDrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setCallback(final DanmuCallbacks.Listener listener) {
        this.callback = listener == null ? null : new DanmuDrawHandler.Callback() {
            @Override
            public void onPrepared() {
                listener.onStart();
            }

            @Override
            public void onDanmakuShown(DanmakuItem danmaku) {
                if (danmaku instanceof Danmaku) {
                    listener.onDanmakuDrawn((Danmaku) danmaku);
                }
            }

            @Override
            public void onTimerUpdated(DanmuTimer t) {
                listener.onTimerUpdate(timer);
            }

            @Override
            public void onDrawingFinished() {
                listener.onStop();
            }
        };
    }

    DanmuDrawHandler.Callback getDrawCallback() {
        return callback;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    /** Takes the source's items and the settings; the callback hears onPrepared on the next loop. */
    public void prepare(DanmuDataSource source, DanmakuContext context) {
        config = context != null ? context : DanmakuContext.OooO00o();
        pending.clear();
        showing.clear();
        if (source != null) {
            pending.addAll(source.getDanmakus().getItems());
        }
        handler.post(() -> {
            prepared = true;
            if (callback != null) {
                callback.onPrepared();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        timer.update(0);
        handler.start();
    }

    public void pause() {
        handler.pause();
    }

    public void resume() {
        if (prepared && handler.isRunning()) {
            handler.resume();
        } else if (prepared) {
            handler.start();
        }
    }

    public boolean isPaused() {
        return timer.paused || !handler.isRunning();
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    public void addDanmaku(DanmakuItem item) {
        if (item == null) {
            return;
        }
        item.syncStyle();
        int i = pending.size();
        while (i > 0 && pending.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        pending.add(i, item);
    }

    public void clear() {
        for (DanmakuItem item : showing) {
            releaseItem(item);
        }
        showing.clear();
        pending.clear();
        invalidate();
    }

    public void clearDanmaku() {
        clear();
    }

    public void release() {
        handler.quit();
        clear();
        prepared = false;
        if (callback != null) {
            callback.onDrawingFinished();
        }
    }

    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    public void setDrawCacheEnabled(boolean enabled) {
        drawingCache = enabled;
    }

    public void enableDrawingCache(boolean enabled) {
        drawingCache = enabled;
    }

    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    public void showFps(boolean show) {
        showFps = show;
    }

    public int getShowingCount() {
        return showing.size();
    }

    private long duration(DanmakuItem item) {
        float factor = config != null && item.isScroll() ? config.scrollSpeedFactor : 1f;
        return (long) (DanmakuItem.DEFAULT_DURATION * (factor > 0 ? factor : 1f));
    }

    private void releaseItem(DanmakuItem item) {
        if (config != null && config.cacheStufferProxy != null) {
            config.cacheStufferProxy.OooO0O0(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || config == null) {
            return;
        }
        long now = timer.currMillisecond;
        int width = getWidth();
        // drop what has run its time, take in what is due
        for (Iterator<DanmakuItem> it = showing.iterator(); it.hasNext(); ) {
            DanmakuItem item = it.next();
            if (now >= item.getTime() + duration(item) || now < item.getTime()) {
                it.remove();
                releaseItem(item);
            }
        }
        while (!pending.isEmpty() && pending.get(0).getTime() <= now) {
            DanmakuItem item = pending.remove(0);
            if (now >= item.getTime() + duration(item)) {
                continue;
            }
            if (config.maxVisibleSize > 0 && showing.size() >= config.maxVisibleSize) {
                continue;
            }
            measure(item);
            if (placeLine(item)) {
                showing.add(item);
                item.shown = true;
                if (callback != null) {
                    callback.onDanmakuShown(item);
                }
            }
        }
        if (!shown) {
            return;
        }
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, config.transparency))));
        RichTextStuffer stuffer = config.cacheStuffer != null ? config.cacheStuffer : defaultStuffer;
        float stroke = config.danmakuStyle == 2 ? config.styleSize : 0;
        for (DanmakuItem item : showing) {
            applyPaint(item);
            stuffer.draw(canvas, item, left(item, now, width), top(item), paint, stroke);
        }
        if (showFps && timer.getInterval() > 0) {
            paint.setColor(Color.RED);
            paint.setStyle(TextPaint.Style.FILL);
            canvas.drawText("fps " + (1000 / timer.getInterval()), 10, getHeight() - 10, paint);
        }
    }

    private void applyPaint(DanmakuItem item) {
        float size = item.textSize > 0 ? item.textSize : 18 * getResources().getDisplayMetrics().density;
        paint.setTextSize(size * config.scaleTextSize);
        paint.setTypeface(config.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void measure(DanmakuItem item) {
        if (config.cacheStufferProxy != null) {
            config.cacheStufferProxy.OooO00o(item, false);
        }
        applyPaint(item);
        (config.cacheStuffer != null ? config.cacheStuffer : defaultStuffer).measure(item, paint);
    }

    private float lineHeight(DanmakuItem item) {
        return item.paintHeight + config.margin;
    }

    private int lineCount(DanmakuItem item) {
        int byHeight = Math.max(1, (int) ((getHeight() - config.offset) / Math.max(1f, lineHeight(item))));
        Integer max = config.maxLines.get(item.type);
        return max != null && max > 0 ? Math.min(max, byHeight) : byHeight;
    }

    /** Finds a free line for the item; false when there is none and items of its type may not overlap. */
    private boolean placeLine(DanmakuItem item) {
        int lines = lineCount(item);
        long now = timer.currMillisecond;
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (DanmakuItem other : showing) {
                if (other.line != line || other.type != item.type) {
                    continue;
                }
                if (item.isScroll()) {
                    // the new one must start behind the one before and not catch it up before it leaves
                    int w = getWidth();
                    long otherLeaves = other.getTime() + duration(other) - now;
                    float speed = (w + item.paintWidth) / (float) duration(item);
                    boolean clear = item.type == DanmakuItem.TYPE_SCROLL_LR
                            ? right(item, now, w) <= left(other, now, w) && right(item, now, w) + speed * otherLeaves <= w
                            : left(item, now, w) >= right(other, now, w) && left(item, now, w) - speed * otherLeaves >= 0;
                    if (!clear) {
                        free = false;
                        break;
                    }
                } else {
                    free = false;
                    break;
                }
            }
            if (free) {
                item.line = line;
                return true;
            }
        }
        if (config.isOverlappingAllowed(item.type)) {
            item.line = (int) (Math.random() * lines);
            return true;
        }
        return false;
    }

    private float left(DanmakuItem item, long now, int width) {
        if (!item.isScroll()) {
            return (width - item.paintWidth) / 2f;
        }
        float progress = (now - item.getTime()) / (float) duration(item);
        float travel = (width + item.paintWidth) * progress;
        return item.type == DanmakuItem.TYPE_SCROLL_LR ? travel - item.paintWidth : width - travel;
    }

    private float right(DanmakuItem item, long now, int width) {
        return left(item, now, width) + item.paintWidth;
    }

    private float top(DanmakuItem item) {
        float h = lineHeight(item);
        if (item.type == DanmakuItem.TYPE_FIX_BOTTOM) {
            return getHeight() - (item.line + 1) * h;
        }
        return config.offset + item.line * h;
    }
}
