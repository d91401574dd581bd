/*
 * Draws a two-state switch by hand and routes clicks through the view's own OnClickListener, which
 * the constructor installs. With no listener set, a click flips opened and redraws. With a
 * listener, the click only reports the requested direction, and the state stays as it is until the
 * listener calls setOpened. Calling setOnClickListener from outside replaces this routing.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A click asks the listener to turn it
 * on or off (toggleToOn / toggleToOff); the listener decides and calls setOpened. Without a
 * listener the click flips the switch itself.
 */
public class SwitchView extends View implements View.OnClickListener {
    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFBDBDBD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // Every state change, from a click or from outside, ends in invalidate so onDraw repaints
        // with the new colour and thumb side.
        invalidate();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 x 28 dp unless the parent's spec fixes or caps the size; at density 2 that
        // is 96 x 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(COLOR_THUMB);
        // The thumb sits flush with the end of the track. At 56 px high, r is 28, so its centre is
        // 28 px from the left edge (off) or the right edge (on), and its radius is 22.4 px.
        canvas.drawCircle(opened ? w - r : r, r, r * 0.8f, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
