/*
 * Adds touch-driven zooming and panning on top of ImageViewTouchBase. onTouchEvent feeds every
 * event to a ScaleGestureDetector, and to a GestureDetector only while no pinch is in progress.
 * GestureListener sends flings and scrolls to handleFling and handleScroll and steps double taps
 * through nextZoomScale; ScaleListener zooms around the pinch focus. zoomState and zoomStep are
 * shared by double-tap stepping and pinching, and userInteracted is set whenever a gesture moves
 * the image. Both detectors are created in init(), which must have run before any touch event
 * arrives.
 */
package com.galvivo.views.widgets.preview_image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * 1 means the next double tap steps further in; -1 means it returns to scale 1.
     */
    protected int zoomState;
    protected int touchSlop;
    protected boolean scaleEnabled;
    protected float zoomStep;
    protected boolean doubleTapEnabled;
    protected boolean scrollEnabled;
    protected GestureDetector gestureDetector;
    protected ScaleGestureDetector scaleDetector;
    protected GestureDetector.OnGestureListener gestureListener;
    protected ScaleGestureDetector.OnScaleGestureListener scaleListener;
    private SingleTapListener singleTapListener;
    private DoubleTapListener doubleTapListener;
    private ImageLoadListener imageLoadListener;

    public ImageViewTouch(Context context) {
        super(context);
        doubleTapEnabled = true;
        scaleEnabled = true;
        scrollEnabled = true;
    }

    public ImageViewTouch(Context context, AttributeSet attr) {
        super(context, attr);
        doubleTapEnabled = true;
        scaleEnabled = true;
        scrollEnabled = true;
    }

    @Override
    protected void applyImageDrawable(Drawable bitmap, Matrix initial, float initialMinScale, float maxZoom) {
        super.applyImageDrawable(bitmap, initial, initialMinScale, maxZoom);
        // Double-tap step is a third of the maximum scale, e.g. max 3 gives a step of 1;
        // recomputed whenever a drawable is applied.
        zoomStep = getMaxScale() / 3;
    }

    @Override
    protected void onDrawableLoaded(Drawable bitmap) {
        super.onDrawableLoaded(bitmap);
        if (null != imageLoadListener) {
            imageLoadListener.onImageDrawn(bitmap);
        }
    }

    @Override
    protected void onZoomAnimationEnd(float scale) {
        // Pinching can leave the scale up to 0.1 below the minimum; this pulls it back when a zoom
        // animation ends there.
        if (scale < getMinScale()) {
            zoomTo(getMinScale(), 50f);
        }
    }

    protected float nextZoomScale(float scale, float max) {
        if (zoomState == 1) {
            // Steps up only if one more full step would still fit afterwards; otherwise it jumps
            // to max and flips zoomState so the following tap resets. With max 3 and step 1, taps
            // go 1 to 2 (1+2 <= 3), 2 to 3 (2+2 > 3), then back to 1.
            float higherScaleStep = scale + zoomStep * 2f;
            if (higherScaleStep <= max) {
                return scale + zoomStep;
            } else {
                zoomState = -1;
                return max;
            }
        } else {
            zoomState = 1;
            // Returns 1, not the minimum scale; onDoubleTap clamps the result into range.
            return 1f;
        }
    }

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!scrollEnabled) {
            return false;
        }
        if (e1 == null || e2 == null) {
            return false;
        }
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        if (scaleDetector.isInProgress()) {
            return false;
        }

        float sum = getScale();
        // At exactly scale 1 flings and scrolls are refused, so the image cannot be panned at its
        // base zoom.
        if (sum == 1.0f) {
            return false;
        }
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        // Only flings faster than 800 pixels per second on either axis count; the image then moves
        // by half the finger's travel, e.g. a 300-pixel drag moves it 150.
        if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
            userInteracted = true;
            scrollByAnimated(diffX / 2, diffY / 2, 300);
            invalidate();
            return true;
        }
        return false;
    }

    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrollEnabled) {
            return false;
        }
        if (e1 == null || e2 == null) {
            return false;
        }
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        if (scaleDetector.isInProgress()) {
            return false;
        }
        if (getScale() == 1.0f) {
            return false;
        }
        userInteracted = true;
        // GestureDetector reports distance as previous minus current position, so it is negated to
        // make the image follow the finger.
        panBy(-distanceX, -distanceY);
        invalidate();
        return true;
    }

    public boolean getDoubleTapEnabled() {
        return doubleTapEnabled;
    }

    protected GestureDetector.OnGestureListener getGestureListener() {
        return new GestureListener();
    }

    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener();
    }

    @Override
    protected void init() {
        super.init();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        gestureListener = getGestureListener();
        scaleListener = getScaleListener();
        // Listeners come from the overridable factory methods, so a subclass can supply its own
        // before the detectors are built.
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
        zoomState = 1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector always sees the event first; the gesture detector is skipped during a
        // pinch so two-finger movement is not also read as a scroll or fling.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction();
        int eventaction = action & MotionEvent.ACTION_MASK;
        switch (eventaction) {
            // Case 1 is ACTION_UP: once the finger lifts, a scale left below the minimum by
            // pinching is animated back.
            case 1: {
                if (getScale() < getMinScale()) {
                    zoomTo(getMinScale(), 500f);
                }
                break;
            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setDoubleTapEnabled(boolean value) {
        doubleTapEnabled = value;
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }


    public void setOnImageLoadListener(ImageLoadListener imageLoadListener) {
        this.imageLoadListener = imageLoadListener;
    }

    public void setScaleEnabled(boolean value) {
        // Turning scaling off also turns off double-tap zoom, though the double-tap listener is
        // still notified.
        scaleEnabled = value;
        setDoubleTapEnabled(value);
    }


    public void setScrollEnabled(boolean value) {
        scrollEnabled = value;
    }

    public void setSingleTapListener(SingleTapListener listener) {
        singleTapListener = listener;
    }


    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * The first onScale call only sets this flag and zooms nothing; the flag is not reset
         * afterwards.
         */
        protected boolean firstScaleSeen = false;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float spanDiff = detector.getCurrentSpan() - detector.getPreviousSpan();
            float targetScale = getScale() * detector.getScaleFactor();
            if (scaleEnabled) {
                if (firstScaleSeen && spanDiff != 0) {
                    userInteracted = true;
                    // Clamped between 0.1 below the minimum and the maximum: with min 1 and max 3,
                    // factor 0.8 at scale 1 gives 0.8, kept at 0.9, and factor 1.2 at scale 2.8
                    // gives 3.36, kept at 3.
                    targetScale = Math.min(getMaxScale(), Math.max(targetScale, getMinScale() - 0.1f));
                    zoomAt(targetScale, detector.getFocusX(), detector.getFocusY());
                    // Resets double-tap stepping so the next tap steps up from the pinched scale.
                    zoomState = 1;
                    invalidate();
                    return true;
                }
                if (!firstScaleSeen) {
                    firstScaleSeen = true;
                }

            }
            // Returning true even when nothing zoomed marks the movement as handled, so the
            // detector does not keep accumulating it into the next scale factor.
            return true;
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapEnabled) {
                userInteracted = true;
                float scale = getScale();
                float targetScale = scale;
                // E.g. after a pinch to 2.5 with max 3 and step 1, 2.5 + 2 exceeds 3, so the tap
                // goes straight to 3.
                targetScale = nextZoomScale(targetScale, getMaxScale());
                targetScale = Math.min(getMaxScale(), Math.max(targetScale, getMinScale()));
                zoomAtAnimated(targetScale, e.getX(), e.getY(), 200f);
                invalidate();
            }
            if (null != doubleTapListener) {
                doubleTapListener.onDoubleTap();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return handleFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isLongClickable()) {
                if (!scaleDetector.isInProgress()) {
                    setPressed(true);
                    performLongClick();
                }
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return handleScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector calls this only after the double-tap timeout passes with no second
            // tap, so the first tap of a double tap never reaches the listener.
            if (null != singleTapListener) {
                singleTapListener.onSingleTapConfirmed();
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public interface ImageLoadListener {
        void onImageDrawn(Drawable drawable);
    }

    public interface DoubleTapListener {
        public void onDoubleTap();
    }

    public interface SingleTapListener {
        void onSingleTapConfirmed();
    }

}
