/*
 * Draws a pie-shaped fill over the view that shrinks as progress rises, with a CornerDrawer pass
 * around the drawing. setProgress records a target, and each onDraw moves currentProgress toward
 * it by 0.02 and calls invalidate until it is within one step, so the wedge animates instead of
 * jumping. Until setProgressEnable(true), nothing beyond the base view is drawn.
 */
package com.galvivo.module.player.episode_pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.format.DensityUtil;

import corner.CornerDrawer;

public class RectProgressView extends View {

    private float targetProgress = 0.5f;
    private float currentProgress = 0f;
    private float progressStep = 0.02f;
    private boolean animating = true;
    /**
     * Stored and returned by getProgress only; drawing uses currentProgress.
     */
    private float progress = 0;
    private int backgroundColor = Color.GRAY;
    private Paint paint;
    private int color = Color.BLUE;
    private int strokeWidth = 1;
    private CornerDrawer drawer;
    public boolean progressEnabled  = false;

    public RectProgressView(Context context) {
        super(context);
        initAttrs(null);
    }

    public RectProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    public float getProgress() {
        return progress;
    }

    private void initAttrs(AttributeSet attrs) {
        drawer = new CornerDrawer(true);
        // The drawer reads the same attributes as the view, and its size is supplied later in
        // onSizeChanged.
        drawer.init(getContext(), attrs);
        backgroundColor = Color.parseColor("#00000000");
        color = Color.parseColor("#30fcaa01");
        strokeWidth = DensityUtil.dpToPx(1.0f);
        setProgress(0);
        invalidate();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.animating = true;
        this.targetProgress = progress;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawer.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawer.saveLayer(canvas);
        super.onDraw(canvas);
        if (!progressEnabled)
            return;
        // The arc is drawn after the layer save and before the drawer's own draw pass, and the
        // next animation step is queued only after both.
        drawProgressArc(canvas);
        drawer.draw(canvas);
        animateStep();
    }

    private void drawProgressArc(Canvas canvas) {
        // The oval overshoots every side by twice the difference between width and height. A 100 x
        // 60 view gives per 80 and an oval from (-80,-80) to (180,140); a square view gives an
        // oval that matches the view exactly.
        int w = Math.abs(this.getHeight() - this.getWidth());
        int per = 2;
        per *= w;
        RectF oval = new RectF(
                 -per, -per, getWidth() + per, getHeight() + per);
        float startAngle = -90;
        float ratio = 1f - currentProgress;
        // Starts at 12 o'clock and sweeps counter-clockwise over the part not yet reached: at 0.25
        // the sweep is -270 degrees, and at 1 nothing is filled.
        float sweepAngle = -360 * ratio;
        boolean useCenter = true;
        canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
    }

    public void animateStep() {
        if (animating) {
            float different = targetProgress - currentProgress;
            // Moves one step toward the target per frame and stops once the gap is under a step;
            // going from 0 to 0.5 takes about 25 frames.
            if (Math.abs(different) >= progressStep) {
                if (different > 0) {
                    currentProgress += progressStep;
                } else {
                    currentProgress -= progressStep;
                }
                // Keeps currentProgress within 0 to 1 even if the target lies outside that range.
                if (currentProgress > 1f) {
                    currentProgress = 1f;
                }
                if (currentProgress < 0) {
                    currentProgress = 0f;
                }
            } else {
                animating = false;
            }
            // Requests the next frame, and onDraw calls back here, forming the animation loop. The
            // frame that ends the animation still requests one more redraw.
            invalidate();
        }
    }

    public void setProgressEnable(boolean progressEnable) {
        this.progressEnabled = progressEnable;
    }
}
