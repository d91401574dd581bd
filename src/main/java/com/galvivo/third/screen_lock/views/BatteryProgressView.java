package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.galvivo.third.R;

import app.screen.ScreenLockHelper;

import app.thread.ThreadPoolManager;

import app.format.DensityUtil;

public class BatteryProgressView extends AppCompatImageView {

    private Paint paint;
    /**
     * Battery level as a fraction from 0 to 1; below 0.2 the fill turns red.
     */
    private float progress = 0.5f;
    /**
     * A status of 0 hides the battery icon.
     */
    private int status = 0;
    private Bitmap batteryBitmap;
    private int fullColor = 0xff7ed321;
    private int lowColor = 0xffff4444;
    private int dpScale = 1;

    public BatteryProgressView(Context context) {
        super(context);
        initPaint();
    }

    public BatteryProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BatteryProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawBattery(Canvas canvas) {
        if (batteryBitmap == null || status == 0) {
            return;
        }
        Rect rect = new Rect();
        canvas.getClipBounds(rect);
        // Insets the clip by 1/22 of the width and 1/9 of the height, then trims another twelfth
        // on the left; drawBattery and drawProgress must use the same steps to stay aligned.
        rect.inset(rect.width() / 22, (int) (rect.height() / 9f));
        rect.left = rect.left + (rect.width() / 12);

        int left = rect.centerX() - batteryBitmap.getWidth() / 2;
        int top = rect.centerY() - batteryBitmap.getHeight() / 2;

        canvas.drawBitmap(batteryBitmap, left, top, paint);
    }

    private void drawProgress(Canvas canvas) {
        Rect rect = new Rect();
        canvas.getClipBounds(rect);
        rect.inset(rect.width() / 22, (int) (rect.height() / 9f));
        rect.left = rect.left + (rect.width() / 12);
        int r = rect.width() / 25;
        // The fill grows from the right: at progress 0.5 on a 240 px wide area the left edge moves
        // in 120 px.
        rect.left += rect.width() * (1 - progress);
        RectF r2 = new RectF(rect);
        canvas.drawRoundRect(r2, r, r, paint);
    }

    private void initPaint() {
        dpScale = DensityUtil.dpToPx(1f);
        paint = new Paint();
        paint.setColor(fullColor);
        paint.setAntiAlias(true);
        // The icon is decoded off the UI thread at half size; until it arrives, drawBattery skips
        // the icon, and no redraw is requested when it lands.
        ThreadPoolManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Bitmap factory = BitmapFactory.decodeResource(getResources(), R.mipmap.screen_lock_battery_icon);
                batteryBitmap = scaleBitmap(factory, factory.getWidth() / 2f, factory.getHeight() / 2f);
            }
        });
        // Starts from the last known battery config when one exists.
        if (ScreenLockHelper.config != null) {
            setProgress(ScreenLockHelper.config.scale);
            setStatus(ScreenLockHelper.config.mode);
        }
    }

    public Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        float width = origin.getWidth();
        float height = origin.getHeight();
        Matrix matrix = new Matrix();
        // 图像缩放不产生图像锯齿
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawBattery(canvas);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (progress < 0.2) {
            paint.setColor(lowColor);
        } else {
            paint.setColor(fullColor);
        }
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }
}
