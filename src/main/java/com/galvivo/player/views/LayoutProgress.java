/*
 * Draws a seek track with buffered and played ranges, optional segment marks from a char array, a
 * stop dot and a round thumb, and turns touches into a fraction between 0 and 1. onMeasure builds
 * contentRect as the view bounds inset by 8 dp on each side; every draw step and every touch maps
 * fractions through it, so measuring must come first. onDraw paints the layers in a fixed order,
 * so later ones cover earlier ones. setEnableSeek(false) sets interactionLocked, which hides the
 * thumb and makes touches be consumed without effect.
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

public class LayoutProgress extends View {

    /**
     * Static, so one value is shared by all instances; drawSegments raises it for inputs longer
     * than 100 chars and otherwise leaves whatever value it last held, 10 at start.
     */
    public static int dotInterval = 10;
    protected int viewWidth = 0;
    protected int viewHeight = 0;
    protected com.galvivo.player.views.LayoutProgress.ProgressListener progressListener;
    protected RectF fullRect;
    protected RectF contentRect;

    protected float progress = 0;

    protected float bufferProgress = 0;

    protected int strokeWidth = 5;

    protected Paint paint;
    protected int density = 1;
    /**
     * Fraction of the track; a negative value means no stop dot.
     */
    protected float stopDotPosition = -1;
    protected int progressColor = 0x5f000000;
    protected int segmentColor = 0x4fffffff;
    protected int stopDotColor = 0x9f0498ff;
    protected int playedColor = 0xef0498ff;
    /**
     * One char per slot along the track; drawSegments groups the chars and leaves undrawn any
     * group that holds a '0'.
     */
    protected char[] dataSource;

    protected void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        canvas.drawLine(contentRect.left, contentRect.centerY(), contentRect.right, contentRect.centerY(), paint);
    }

    protected void drawThumb(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(playedColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        int width = (int) ((contentRect.right - contentRect.left) * progress);
        canvas.drawCircle(contentRect.left + width, contentRect.centerY(), 3 * density, paint);
    }

    /**
     * Splits dataSource into groups of dotInterval chars and gives each group an equal slice of
     * the track, drawing the slice only when no char in it is '0'. Example: 250 chars make
     * dotInterval 250 / 100 = 2, so 125 groups each get width / 125.
     */
    protected void drawSegments(Canvas canvas) {
        if (dataSource != null && dataSource.length != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(segmentColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);

            if (dataSource.length > 100) {

                dotInterval = dataSource.length / 100;
            }

            // Example: 45 chars with dotInterval 10 give slices of track / 4.5; the group at index
            // 40 would need index 49, so the loop returns there and the last 5 chars draw nothing.
            float width = contentRect.width() / ((float) dataSource.length / dotInterval);

            int j = 0;

            for (int i = 0; i < dataSource.length; i++) {

                if (i % dotInterval == 0) {

                    // Stops at the first group that would read past the end of the array.
                    if (i + dotInterval - 1 >= dataSource.length) return;

                    boolean isNeedDraw = true;

                    for (int jj = 0; jj < dotInterval; jj++) {
                        char c = dataSource[i + jj];

                        if (c == '0') {
                            isNeedDraw = false;
                            break;
                        }
                    }

                    if (isNeedDraw) {
                        canvas.drawLine(contentRect.left + j * width,
                                contentRect.centerY(), contentRect.left + j * width + width,
                                contentRect.centerY(), paint);
                    }

                    // j counts every group, drawn or not, so each slice keeps its position on the
                    // track.
                    j++;
                }

            }

        }
    }

    protected void drawPlayed(Canvas canvas) {
        Paint playedPaint = new Paint();
        playedPaint.setStyle(Paint.Style.STROKE);
        playedPaint.setColor(playedColor);
        playedPaint.setStrokeWidth(strokeWidth);
        playedPaint.setStrokeCap(Paint.Cap.ROUND);
        playedPaint.setAntiAlias(true);
        // Example: a 968 px track at progress 0.5 draws 484 px of played line from
        // contentRect.left.
        int width = (int) ((contentRect.right - contentRect.left) * progress);
        canvas.drawLine(contentRect.left, contentRect.centerY(), contentRect.left + width, contentRect.centerY(), playedPaint);
    }

    protected void drawStopDot(Canvas canvas) {
        // Skipped when no position is set (negative) or after setStopEnable(false).
        if (stopDotPosition < 0 || !this.stopEnabled) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(stopDotColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        int width = (int) ((contentRect.right - contentRect.left) * stopDotPosition);
        canvas.drawCircle(contentRect.left + width, contentRect.centerY(), 3 * density, paint);
    }

    protected void drawBuffer(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        // The buffer shares segmentColor with the segment marks; the played line is drawn over
        // both.
        paint.setColor(segmentColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        int width = (int) ((contentRect.right - contentRect.left) * bufferProgress);
        canvas.drawLine(contentRect.left, contentRect.centerY(), contentRect.left + width, contentRect.centerY(), paint);
    }

    protected void initDensity() {
        density = DensityUtil.dpToPx(1.0F);
    }

    public void setProgressAndBuffer(float progressValue, float bufferValue) {
        this.progress = progressValue;
        if (bufferValue >= 0.0F) {
            this.bufferProgress = bufferValue;
        }

        this.invalidate();
    }

    public LayoutProgress(Context context) {
        super(context);
        this.fullRect = new RectF();
        this.paint = new Paint();
        this.initDensity();
    }

    public LayoutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fullRect = new RectF();
        this.paint = new Paint();
        this.initDensity();
    }

    public LayoutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fullRect = new RectF();
        this.paint = new Paint();
        this.initDensity();
    }

    /**
     * Layers go background, segments, buffer, played, stop dot, thumb, each drawn over the earlier
     * ones; the thumb is skipped while seeking is locked.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawBackground(canvas);
        this.drawSegments(canvas);
        this.drawBuffer(canvas);
        this.drawPlayed(canvas);
        this.drawStopDot(canvas);
        if (!this.interactionLocked) {
            this.drawThumb(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
        this.fullRect.set(0.0F, 0.0F, (float) this.viewWidth, (float) this.viewHeight);
        this.contentRect = new RectF(this.fullRect);
        // The 8 dp inset on each side keeps a thumb of radius 3 dp inside the view at either end.
        // Example: 1000 px wide at density 2 gives contentRect from 16 to 984, 968 px wide.
        this.contentRect.inset((float) (8 * this.density), 0.0F);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked the event is still consumed, so it doesn't reach views behind, but progress
        // and the listener are left alone.
        if (this.interactionLocked) {
            return true;
        } else {
            // Example: with contentRect from 16 to 984, a touch at x 500 gives (500 - 16) / 968 =
            // 0.5.
            this.progress = (ev.getX() - this.contentRect.left) / this.contentRect.width();
            // Both ends are clamped, so a drag past either end keeps progress within 0 and 1.
            if (this.progress < 0.0F) {
                this.progress = 0.0F;
            } else if (this.progress > 1.0F) {
                this.progress = 1.0F;
            }

            if (this.progressListener != null) {
                this.progressListener.onProgressChanged(ev.getAction(), this.progress);
            }

            // -1 keeps bufferProgress as it was while storing the new position and redrawing.
            this.setProgressAndBuffer(this.progress, -1.0F);
            return true;
        }
    }

    /**
     * Stored as given and redrawn; a null or empty array draws no segments.
     */
    public void setDataSource(char[] data) {
        this.dataSource = data;
        this.invalidate();
    }

    public void setOnProgressChanged(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void setProgressBuffer(float bufferValue) {
        if (bufferValue >= 0.0F) {
            this.bufferProgress = bufferValue;
        }

        this.invalidate();
    }

    /**
     * The position is a fraction of the track; a negative value hides the dot.
     */
    public void setStopDot(float position) {
        this.stopDotPosition = position;
        this.invalidate();
    }

    private boolean stopEnabled = true;

    /**
     * Takes effect at the next redraw, since no invalidate is called here.
     */
    public void setStopEnable(boolean enable) {
        this.stopEnabled = enable;
    }

    public boolean interactionLocked = false;

    /**
     * Disabling seek both hides the thumb on the redraw and makes onTouchEvent ignore input.
     */
    public void setEnableSeek(boolean enable) {
        this.interactionLocked = !enable;
        this.invalidate();
    }

    public interface ProgressListener {
        void onProgressChanged(int action, float progress);
    }
}
