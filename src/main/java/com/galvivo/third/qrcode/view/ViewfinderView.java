/*
 * Draws the scanner overlay and collects candidate points from the decoder. addPossibleResultPoint
 * appends under a lock on the current list and asks for a redraw. onDraw dims everything outside a
 * centred square, outlines it, then swaps the point list for a fresh one and paints the points it
 * took, so each point shows for one frame only.
 */
package com.galvivo.third.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's overlay: a frame in the middle of the camera picture and the points the decoder
 * takes for possible code corners, drawn as dots until the next frame.
 */
public class ViewfinderView extends View {
    /**
     * Past this many buffered points, the oldest are trimmed so the list stays bounded between
     * frames.
     */
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ResultPoint> possibleResultPoints = new ArrayList<>(5);

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                // Keeps only the newest points: with 21 points, subList(0, 11) is cleared and 10
                // remain.
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
        // postInvalidate works from any thread, so callers need not be on the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is 5/8 of the shorter side: on 1080x1920, side = 675, left = 202, top
        // = 622.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Four rectangles cover the areas above, left of, right of and below the square, leaving
        // the square itself undimmed.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF00C853);
        canvas.drawRect(left, top, left + side, top + side, paint);

        List<ResultPoint> current;
        synchronized (possibleResultPoints) {
            current = possibleResultPoints;
            possibleResultPoints = new ArrayList<>(5);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFEB3B);
        synchronized (current) {
            for (ResultPoint point : current) {
                canvas.drawCircle(point.getX(), point.getY(), 6, paint);
            }
        }
    }
}
