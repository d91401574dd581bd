/*
 * Draws a thin seek track along the bottom edge of the view with a short marker at the current
 * fraction, and turns touches into fractions. onMeasure sets contentRect to the whole view, onDraw
 * paints the track and then the marker, and onTouchEvent computes a fraction from the touch x,
 * reports it to the ProgressListener and redraws. Drawing and touch handling both read
 * contentRect, so both depend on onMeasure having run.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.format.DensityUtil;

public class DLNAProgress extends View {


    protected int viewWidth = 0;
    protected int viewHeight = 0;

    protected RectF fullRect;
    /**
     * Rebuilt from fullRect on every measure pass with no inset, so the track spans the full view
     * width.
     */
    protected RectF contentRect;

    /**
     * 播控进度
     */
    protected float progress = 0;
    /**
     * 缓冲控进度
     */
    protected float bufferProgress = 0;

    /**
     * 背景进度条宽高
     */
    protected int strokeWidth = 8;

    protected Paint paint;
    /**
     * Pixels per dp from initDensity; it scales the marker's half-length of 3 dp.
     */
    protected int dotScale = 1;
    /**
     * progressColor paints the track and bufferColor paints the marker.
     */
    protected int progressColor = 0x7fa3a3a3;
    protected int bufferColor = 0xef0498ff;

    /**
     * 初始化密度
     */
    protected void initDensity() {
        dotScale = DensityUtil.dpToPx(1.0F);
    }

    public DLNAProgress(Context context) {
        super(context);
        fullRect = new RectF();
        paint = new Paint();
        initDensity();
    }

    public DLNAProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullRect = new RectF();
        paint = new Paint();
        initDensity();
    }

    public DLNAProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fullRect = new RectF();
        paint = new Paint();
        initDensity();
    }

    /**
     * 更新进度和缓存进度
     *
     * @param progressValue 当前进度
     * @param bufferValue   当前缓冲
     */
    public void setProgressAndBuffer(float progressValue, float bufferValue) {
        progress = progressValue;
        // A negative buffer value leaves bufferProgress unchanged, which lets onTouchEvent update
        // the position alone.
        if (bufferValue >= 0.0f)
            bufferProgress = bufferValue;
        invalidate();
    }

    /**
     * 绘制背景轨迹
     */
    protected void drawTrack(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);

        // strokeWidth / 2 is integer division (8 gives 4), so the line's centre sits 4 px above
        // the bottom and the 8 px stroke ends at the bottom edge.
        canvas.drawLine(contentRect.left, contentRect.bottom - strokeWidth / 2, contentRect.right, contentRect.bottom - strokeWidth / 2, paint);
    }

    /**
     * 绘制当前进度标记
     */
    protected void drawProgress(Canvas canvas) {

        // Nothing is drawn at 0 or below, so the marker appears only once progress is positive.
        if (progress > 0) {

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bufferColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            // Example: a 600 px track at progress 0.5 gives width 300, and with dotScale 2 the
            // marker runs from x 294 to 306; the int cast drops fractions of a pixel.
            int width = (int) ((contentRect.right - contentRect.left) * progress);
            canvas.drawLine(contentRect.left + width - 3 * dotScale,
                    contentRect.bottom - strokeWidth / 2, contentRect.left + width + 3 * dotScale,
                    contentRect.bottom - strokeWidth / 2, paint);


        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /* 背景轨迹 */
        drawTrack(canvas);
        /* 进度标记 */
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        fullRect.set(0, 0, viewWidth, viewHeight);

        contentRect = new RectF(fullRect);//会将整个view作为轨道
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The fraction is the touch x over the track width: x 150 on a 600 px view gives 0.25. No
        // bounds are applied, so a drag past either end yields a value below 0 or above 1.
        progress = (ev.getX() - contentRect.left) / contentRect.width();
        if (progressListener != null) {
            progressListener.onProgressChanged(ev.getAction(), progress);
        }
        setProgressAndBuffer(progress, -1);
        // Returning true claims the whole gesture, so later move, up and cancel events keep
        // arriving here.
        return true;
    }

    protected ProgressListener progressListener;

    public void setOnProgressChanged(ProgressListener listener) {
        progressListener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public interface ProgressListener {

        void onProgressChanged(int action, float progress);
    }
}
