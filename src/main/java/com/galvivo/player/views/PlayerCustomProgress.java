/*
 * A progress bar variant of LayoutProgress that sets white track and played colors and a stroke
 * width before the base density setup. It draws the thumb as two filled circles at the played
 * position.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class PlayerCustomProgress extends LayoutProgress {

	public PlayerCustomProgress(Context context) {
		super(context);
	}

	public PlayerCustomProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerCustomProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initDensity() {
		// These are assigned before super.initDensity runs, so they are in place when the base
		// setup executes.
		progressColor = 0x55FFFFFF;
		playedColor = 0xFFFFFFFF;
		segmentColor = 0xFFFFFFFF;
		stopDotColor = 0xFFFFFFFF;
		strokeWidth = 2 * 4;
		super.initDensity();
	}

	@Override
	protected void drawThumb(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		RectF rect = contentRect;
		// Pixel offset of the thumb from the left edge: a width of 400 and progress 0.5 give 200.
		int position = (int) ((rect.right - rect.left) * progress);
		paint.setColor(0xFFFFFFFF);
		// Outer radius is 8 × density; the next circle uses 4 × density at the same center.
		canvas.drawCircle(contentRect.left + position, contentRect.centerY(), density * 8, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(contentRect.left + position, contentRect.centerY(), density * 4, paint);
	}
}
