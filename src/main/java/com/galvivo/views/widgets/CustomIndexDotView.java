/*
 * Draws a row of maxIndex dots and highlights the one at currentIndex; both setters store their
 * value and invalidate, and onDraw repaints everything from those two fields.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CustomIndexDotView extends View {
    protected Paint paint;
    protected int currentIndex = 0;  // 当前选中位置
    protected int maxIndex;

    private void drawDots(Canvas canvas) {
        // Zero or negative maxIndex draws nothing and also avoids dividing the width by zero
        // below.
        if (maxIndex <= 0) {
            return;

        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Dots are spaced evenly from the left edge: width 100 with 4 dots gives a spacing of 25
        // and centers at 0, 25, 50 and 75. Each radius is half the view height.
        int rowSpace = width / maxIndex;
        paint.setColor(0xFFDADADA);

        for (int index = 0; index < maxIndex; index++ ) {
            canvas.drawCircle(rowSpace * index, height/2, height/2, paint);

        }

        // The highlight is drawn after the row with the same radius, so it covers the dot at
        // currentIndex. currentIndex is not clamped, so a value at or beyond maxIndex places the
        // highlight past the last dot.
        paint.setColor(0xFFFCAA01);
        paint.setStrokeWidth(height);
        canvas.drawCircle(rowSpace * currentIndex, height/2, height/2, paint);

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

    }

    public CustomIndexDotView(Context context) {
        super(context);
        initPaint();
    }

    public CustomIndexDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomIndexDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawDots(canvas);

    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
        invalidate();

    }
}
