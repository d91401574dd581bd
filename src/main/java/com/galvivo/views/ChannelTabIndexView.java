/*
 * Draws a row of position dots with one span highlighted. setMaxIndex stores one more than the
 * given index and requests a redraw. onDraw splits the width into maxIndex + 1 equal parts and
 * draws a dot at each inner boundary. It then paints a highlighted bar with round ends from dot
 * currentIndex + 1 to dot currentIndex + 2.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ChannelTabIndexView extends View {
    private Paint paint;
    private int currentIndex = 0;
    private int maxIndex;

    public void setMaxIndex(int i) {
        // Example: setMaxIndex(3) gives maxIndex 4, so four dots are drawn.
        maxIndex = i + 1;
        invalidate();
    }

    public ChannelTabIndexView(Context context) {
        super(context);
        initPaint();
    }

    public ChannelTabIndexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ChannelTabIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicators(canvas);
    }

    private void drawIndicators(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Example: width 500 with maxIndex 4 gives widthPart 100 and dots at x 100 to 400; integer
        // division drops any remainder. The radius is half the height, so the dots span the full
        // height.
        int widthPart = measuredWidth / (maxIndex + 1);
        paint.setColor(0xFF656A7B);
        for (int i = 1; i < maxIndex + 1; i++) {
            canvas.drawCircle(widthPart * i, measuredHeight / 2, measuredHeight / 2, paint);
        }
        paint.setColor(0xFFFCAA01);
        // A stroke as thick as the view makes the line match the dot diameter, so it joins the two
        // highlighted circles into one pill.
        paint.setStrokeWidth(measuredHeight);
        canvas.drawLine(widthPart * (currentIndex + 1), measuredHeight / 2, widthPart * (currentIndex + 2), measuredHeight / 2, paint);
        canvas.drawCircle(widthPart * (currentIndex + 1), measuredHeight / 2, measuredHeight / 2, paint);
        canvas.drawCircle(widthPart * (currentIndex + 2), measuredHeight / 2, measuredHeight / 2, paint);
    }
}
