/*
 * Restyles the LayoutProgress bar with a translucent white track and white segments, played part
 * and stop dots. It also draws the thumb as filled white circles centered at the current progress.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galvivo.player.views.LayoutProgress;

public class PlayerCustomProgress extends LayoutProgress {

    public PlayerCustomProgress(Context context) {
        super(context);
    }

    public PlayerCustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerCustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        //绘制滑块
        int progressPx = (int) ((contentRect.right - contentRect.left) * progress);

        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(contentRect.left + progressPx, contentRect.centerY(), 8 * density, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(contentRect.left + progressPx, contentRect.centerY(), 4 * density, paint);
    }

    @Override
    protected void initDensity() {
        // These colors and the stroke width are set before super.initDensity(), so that call
        // already sees the overridden values.
        progressColor = 0x55ffffff;
        segmentColor = 0xffffffff;
        stopDotColor = 0xFFFFFFFF;
        playedColor = 0xFFFFFFFF;
        strokeWidth = 8;
        super.initDensity();
    }
}
