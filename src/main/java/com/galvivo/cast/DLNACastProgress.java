/*
 * A horizontal seek bar that draws a full-width track, a line from its left end to the progress
 * fraction, and a round dot at that point. onMeasure builds trackRect, inset 8dp on each side. All
 * drawing and touch handling work inside that rectangle. Touching inside it sets progress to the
 * touch's horizontal fraction, reports it with the event action, and redraws.
 */
package com.galvivo.cast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.format.DensityUtil;

/**
 * 进度条
 *
 */
public class DLNACastProgress extends View {

    protected int measuredWidth = 0;
    protected int measuredHeight = 0;
    /**
     * Fraction of the track between 0 and 1; drawing multiplies it by the track width.
     */
    protected float progress = 0;
    protected float progressBuffer = 0;

    protected RectF measureRect = new RectF();
    protected RectF trackRect;
    protected char[] dataSource;

    /**
     * Pixels in one dp. For example, if 1dp is 3px, strokeWidth becomes 9px and the dot radius
     * 18px.
     */
    protected int density = 1; // 1dp对应的像素
    protected int strokeWidth; // 笔触粗细

    protected float stopDot = -1; // 打点位置
    protected int inactiveColor = 0x5F000000;
    protected int activeColor = 0x4FFFFFFF;
    protected int bufferColor = 0x9F0498FF;
    protected int dotColor = 0xEF0498FF;
    protected Paint paint = new Paint();
    private boolean stopEnabled = true;

    protected ProgressChangeListener progressListener;

    public DLNACastProgress(Context context) {
        super(context);
        initSizes();
    }

    public DLNACastProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }

    public DLNACastProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes();
    }

    /**
     * Draws the whole track as one rounded line along the vertical centre of trackRect.
     */
    protected void drawTrack(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(inactiveColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        float startPoint = trackRect.left;
        canvas.drawLine(startPoint, trackRect.centerY(), trackRect.right, trackRect.centerY(),
                paint);
    }

    /**
     * Places the dot at left plus width times progress, cut to an int. With a track from 24 to
     * 1056 and progress 0.5, that gives 24 + 516 = 540.
     */
    protected void drawDot(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        canvas.drawCircle((int) ((trackRect.right - trackRect.left) * progress) + trackRect.left,
                trackRect.centerY(), 6 * density, paint);
    }

    /**
     * Uses its own Paint, and computes its end the same way as drawDot, so the line stops under
     * the dot's centre.
     */
    protected void drawProgressLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dotColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        float endPoint = (int) ((trackRect.right - trackRect.left) * progress) + trackRect.left;
        canvas.drawLine(trackRect.left, trackRect.centerY(), endPoint, trackRect.centerY(),
                paint);
    }

    /**
     * Called by every constructor, so the sizes are set before the first measure or draw.
     */
    protected void initSizes() {
        density = DensityUtil.dpToPx(1.0f);
        strokeWidth = 3 * density;
    }

    /**
     * A negative buffer value keeps the previous buffer, which is how onTouchEvent updates only
     * the progress.
     */
    public void updateProgress(float progressValue, float progressBufferValue) {
        this.progress = progressValue;
        if (progressBufferValue >= 0) {
            this.progressBuffer = progressBufferValue;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawProgressLine(canvas);
        drawDot(canvas);
    }

    /**
     * Rebuilds trackRect on every measure. For example, a view 1080px wide at 3px per dp gets a
     * track from 24 to 1056.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // 获取宽高后，生成主绘图区域
        measureRect.set(0, 0, measuredWidth, measuredHeight);
        trackRect = new RectF(measureRect);
        trackRect.inset(8 * density, 0);

        invalidate();
    }

    /**
     * Always returns true, so the view also receives the move and up events that follow a press. A
     * touch outside trackRect leaves progress unchanged but still redraws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (trackRect.contains(event.getX(), event.getY())) {
            // Because contains requires left <= x < right, the result lies in [0, 1): x = 540 on a
            // track from 24 to 1056 gives 516 / 1032 = 0.5.
            progress = (event.getX() - trackRect.left) / trackRect.width();

            if (progressListener != null) {
                progressListener.onProgressChanged(event.getAction(), progress);
            }
        }

        updateProgress(progress, -1.0f);

        return true;
    }

    /**
     * 数据数组
     *
     * @param dataArray
     */
    public void setDataSource(char[] dataArray) {
        dataSource = dataArray;
        invalidate();

    }

    /**
     * 进度变化时的回调
     *
     * @param l
     */
    public void setOnProgressChanged(ProgressChangeListener l) {
        progressListener = l;
    }

    /**
     * No clamping: a value outside 0 to 1 draws the line and dot beyond the track's ends.
     */
    public void setProgress(float f) {
        progress = f;
        invalidate();
    }

    public void setProgressBuffer(float b) {
        if (b >= 0) {
            progressBuffer = b;
        }
        invalidate();
    }

    /**
     * 设置打点位置
     *
     * @param dot
     */
    public void setStopDot(float dot) {
        stopDot = dot;
        invalidate();
    }

    public void setStopEnable(boolean enable) {
        stopEnabled = enable;
    }

    /**
     * action is the MotionEvent action of the touch; progress is the new track fraction.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int action, float progress);
    }
}
