/*
 * Draws scrolling danmu onto a transparent TextureView from its own render thread. When the
 * surface becomes available, a thread starts and loops while running is true. Each pass locks the
 * canvas, clears it, lets each DanmuRenderer draw itself, and drops those that have scrolled past
 * the view. It then sleeps frameInterval milliseconds and posts the frame, holding the view's
 * monitor for the whole pass. Destroying the surface clears running and interrupts the thread,
 * which ends the loop. Callers drive playback through the DanmakuController returned by
 * getPresenter.
 */
package com.galvivo.danmu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import danmu.api.DanmakuController;

import danmu.api.DanmuRenderer;

import app.player.DanmuSettings;

import app.player2.AppContext;

import app.device2.DeviceInfo;

import app.danmaku.DanmuPresenter;

/**
 * 弹幕的播放引擎，对外通过 {@link DanmakuController} 提供接口
 */
public class DanmuView extends TextureView
        implements Runnable, TextureView.SurfaceTextureListener { // 使用TextureView渲染弹幕

    private TextPaint textPaint;
    /**
     * Volatile so the render thread reads the latest list reference; the list is drawn and pruned
     * on that thread.
     */
    private volatile List<DanmuRenderer> danmuList = new ArrayList<>();

    /**
     * Static, so every instance shares it; 16 ms of sleep gives at most about 60 frames per
     * second, fewer once drawing time is added.
     */
    public static int frameInterval = 16; // 每帧间隔(ms)
    /**
     * Written by the surface callbacks and read by the render loop; volatile so the loop sees the
     * change and stops.
     */
    private volatile boolean running = false;
    private DanmuPresenter presenter;

    private Paint paint = new Paint();
    private Thread renderThread;
    /**
     * While false, each frame updates every renderer's alpha from the view width before drawing
     * it.
     */
    private boolean pausedLayout = false;
    /**
     * Canvas locked for the current frame by run on the render thread.
     */
    private Canvas canvas;

    public DanmuView(Context context) {
        super(context);
        init();
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        presenter = new DanmuPresenter(null);
        textPaint = new TextPaint();
        paint = new Paint();
        textPaint.setAntiAlias(true);
        paint.setAntiAlias(true);
        setSurfaceTextureListener(this);
        // A hardware layer that is not opaque lets areas cleared to transparent show whatever lies
        // behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOpaque(false);
    }

    /**
     * Drops a renderer once its position minus its width exceeds the measured width plus its
     * scale. With width 1080, scale 0 and danmu width 200, it goes once position passes 1280. The
     * iterator's remove lets the list be pruned while walking it.
     */
    private void removeExpiredDanmu(){
        Iterator<DanmuRenderer> it = danmuList.iterator();
        DanmuRenderer renderer;
        while (it.hasNext()){
            renderer = it.next();
            if (renderer.getDanmu().position - renderer.getDanmu().width > getMeasuredWidth()+renderer.getScale()){
                it.remove();
            }
        }
    }

    /**
     * Picks a random line from 1 to maxNum. maxNum is the number of font-size lines that fit in
     * the height, scaled by danmuShowArea/10, or by 0.2 if that is not positive. It is 10 when
     * height is 0 or the result is 0. Height 1000 px, font 40 px and area 5 give 25 × 0.5 = 12, so
     * 1 to 12.
     */
    private int getDanmuline(){
        float fontPx = DeviceInfo.dp2px(AppContext.getContext(), DanmuSettings.danmuFontSize);
        int height = getHeight();
        int maxNum;
        if (height == 0){
            maxNum = 10;
        }else{
            float percent = DanmuSettings.danmuShowArea/10f;
            if (percent <= 0f){
                percent = 0.2f;
            }
            maxNum = (int) (height/fontPx);
            maxNum = (int)(percent * maxNum);
            if (maxNum <= 0){
                maxNum = 10;
            }
        }
        return new Random().nextInt(maxNum)+1;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null){
            canvas.restore();
            return;
        }
        try{
            canvas.save();
            // Clearing with CLEAR mode sets every pixel to transparent, so the previous frame's
            // text does not stay on screen.
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (danmuList != null && danmuList.size() > 0) {
                for(DanmuRenderer renderer: danmuList){
                    if (!pausedLayout){
                        renderer.setAlpha(getMeasuredWidth());
                    }
                    renderer.draw(paint, textPaint, canvas);
                }
                // Pruning runs after the for-each loop rather than inside it, so that loop's
                // iterator is not disturbed.
                removeExpiredDanmu();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }finally {
            // Pairs with the save above, so each frame leaves the canvas state as it found it.
            canvas.restore();
        }
    }

    public DanmakuController getPresenter() {
        return presenter;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        running = true;
        // A new render thread starts each time the surface becomes available.
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        running = false;
        // The interrupt cuts the frame sleep short; the catch prints it, and the loop then sees
        // running is false.
        renderThread.interrupt();
        // Returning false leaves releasing the SurfaceTexture to the caller, per the TextureView
        // listener contract.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void run() {
        while (running){
            synchronized (DanmuView.this){
                try{
                    canvas = lockCanvas();
                    if (canvas != null){
                        dispatchDraw(canvas);
                    }
                    // The sleep comes before the finally block, so each frame is posted only after
                    // the wait.
                    Thread.sleep(frameInterval);
                    // Keeps the view's alpha in step with the danmu opacity setting, checked once
                    // per frame.
                    if (getAlpha() != DanmuSettings.danmuAlpha){
                        setAlpha(DanmuSettings.danmuAlpha);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }finally {
                    try{
                        if (canvas != null){
                            // Unlocking in finally releases a locked canvas even when drawing or
                            // sleeping threw.
                            unlockCanvasAndPost(canvas);
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
