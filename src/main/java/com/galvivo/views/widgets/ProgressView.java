/*
 * Draws a progress bar as one thick line. It is vertical and fills bottom to top when the view is
 * taller than wide; otherwise it is horizontal and fills left to right. setPercent sets a target.
 * When animation is on, each onDraw calls animateStep, which moves the shown value one animSpeed
 * step toward the target and invalidates again, so frames repeat until the target is reached. The
 * background segment runs from the filled end to the far end, and the progress segment covers the
 * filled span.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;

public class ProgressView extends View {
    private boolean animEnable = true;
    private boolean animating = true;
    private float animSpeed = 0.02f;
    private int backgroundColor = -7829368;
    /**
     * Value actually drawn, from 0 to 1; it lags targetPercent while animating.
     */
    private float currentPercent = 0.0f;
    /**
     * A negative insetSize or strokeWidth means the value is derived from the view size at draw
     * time.
     */
    private float insetSize = -1.0f;
    private int progressColor = -16776961;
    private boolean roundCap = true;
    private float strokeWidth = -1.0f;
    private float targetPercent = 0.5f;
    private float percent = 0.0f;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    private void drawProgress(Canvas canvas) {
        Paint paint = new Paint();
        if (roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setAlpha(100);
        if (getHeight() > getWidth()) {
            // A vertical bar's stroke defaults to half the width, and its ends are inset by half
            // that stroke so round caps stay inside the view. A width of 40 gives a 20 px stroke
            // and a 10 px inset.
            float outSize = (float) (getWidth() / 2);
            paint.setStrokeWidth(strokeWidth < 0.0f ? outSize : strokeWidth);
            RectF rt = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            float insetSizeX = insetSize < 0.0f ? outSize / 2.0f : insetSize;
            float insetSizeY = insetSize < 0.0f ? outSize / 2.0f : insetSize;
            rt.inset(insetSizeX, insetSizeY);
            paint.setColor(backgroundColor);
            canvas.drawLine(rt.centerX(), rt.bottom - (rt.height() * currentPercent), rt.centerX(), rt.top, paint);
            paint.setAlpha(200);
            paint.setColor(progressColor);
            if (currentPercent > 0.0f) {
                canvas.drawLine(rt.centerX(), rt.bottom, rt.centerX(), rt.bottom - (rt.height() * currentPercent), paint);
                return;
            }
            return;
        }
        // A horizontal bar's stroke defaults to the full height, with an inset of half the height,
        // so round caps end at the view edges.
        float outSize = (float) getHeight();
        paint.setStrokeWidth(strokeWidth < 0.0f ? outSize : strokeWidth);
        RectF rt = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        float insetSizeX = insetSize < 0.0f ? outSize / 2.0f : insetSize;
        float insetSizeY = insetSize < 0.0f ? outSize / 2.0f : insetSize;
        rt.inset(insetSizeX, insetSizeY);
        paint.setColor(backgroundColor);
        canvas.drawLine(rt.left + (rt.width() * currentPercent), rt.centerY(), rt.right, rt.centerY(), paint);
        paint.setAlpha(200);
        paint.setColor(progressColor);
        if (currentPercent > 0.0f) {
            canvas.drawLine(rt.left, rt.centerY(), rt.left + (rt.width() * currentPercent), rt.centerY(), paint);
        }
    }

    /**
     * animEnable is read before setPercent, so with animation off the XML percent shows at once
     * instead of animating.
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressView);
            progressColor = a.getColor(R.styleable.ProgressView_progressColor, -16776961);
            backgroundColor = a.getColor(R.styleable.ProgressView_backgroundColor, -7829368);
            roundCap = a.getBoolean(R.styleable.ProgressView_roundCap, true);
            animEnable = a.getBoolean(R.styleable.ProgressView_animEnable, true);
            setPercent(a.getFloat(R.styleable.ProgressView_percent, 0.5f));
            insetSize = a.getDimension(R.styleable.ProgressView_insetSize, -1.0f);
            strokeWidth = a.getDimension(R.styleable.ProgressView_strokeWidth, -1.0f);
            a.recycle();
            invalidate();
        }
    }

    public void animateStep() {
        if (animating) {
            float stepSize;
            float apart = targetPercent - currentPercent;
            if (Math.abs(apart) >= animSpeed) {
                // The step takes the sign of the gap. Going from 0 to a target of 0.5 at speed
                // 0.02 moves up 0.02 per frame, which takes about 25 frames.
                stepSize = (apart > 0.0f ? 1 : (apart == 0.0f ? 0 : -1)) > 0 ? animSpeed : -animSpeed;
                currentPercent += stepSize;
                if (currentPercent > 1.0f) {
                    currentPercent = 1.0f;
                }
                if (currentPercent < 0.0f) {
                    currentPercent = 0.0f;
                }
                // This check uses the signed gap, so any downward step snaps straight to the
                // target. From 0.8 toward 0.2, one step gives 0.78; the gap of −0.58 is below
                // 0.02, so the value becomes 0.2.
                if (targetPercent - currentPercent < animSpeed) {
                    currentPercent = targetPercent;
                }
                if (currentPercent < animSpeed) {
                    currentPercent = 0.0f;
                }
            } else {
                // Once the gap is under one step, stepping stops; the invalidate below still
                // requests one more frame.
                animating = false;
            }
            invalidate();
        }
    }

    public float getPercent() {
        return percent;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        if (animEnable) {
            animateStep();
        }
    }

    public void setAnimEnable(boolean isAnimable) {
        animEnable = isAnimable;
        invalidate();
    }

    public void setBackgroundColor(int backColor) {
        backgroundColor = backColor;
    }

    public void setColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * percent keeps the requested value for getPercent while currentPercent follows it. Setting
     * animating restarts stepping on the next draw.
     */
    public void setPercent(float percent) {
        if (!animEnable) {
            currentPercent = percent;
        }
        this.percent = percent;
        targetPercent = percent;
        animating = true;
        invalidate();
    }
}
