/*
 * Keeps three matrices. baseMatrix fits the drawable inside the view and centres it, suppMatrix
 * holds the user's zoom and pan, and displayMatrix is their product, which the view draws. Every
 * change (a new drawable, a layout change, a zoom or a pan) ends in center. center first corrects
 * suppMatrix so the image stays centred or edge-aligned, then pushes the product to
 * setImageMatrix. Zoom and pan animations run through ValueAnimator frames that call the same
 * zoomAt and panBy steps.
 */
package com.galvivo.views.widgets.preview_image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its drawable fitted and centred (the base matrix) and lets it be zoomed
 * and panned on top of that (the user matrix). The image is kept centred while smaller than the
 * view and its edges kept at the view's edges while larger. Subclasses add the gestures.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    private static final float DEFAULT_MAX_SCALE = 3f;

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer for getScale, reused so reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    /** Set once the user has zoomed or moved the image. */
    protected boolean userInteracted;
    /**
     * -1, or any value of 0 or less, means the default limit applies; see getMinScale and
     * getMaxScale.
     */
    private float minScale = -1f;
    private float maxScale = -1f;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        // The MATRIX scale type makes the view draw with setImageMatrix, which every other method
        // here depends on.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The super constructor may set an image before this class's fields exist.
        if (displayMatrix == null) {
            super.setImageDrawable(drawable);
            return;
        }
        // A plain setImageDrawable clears any zoom and uses the default limits.
        applyImageDrawable(drawable, null, -1f, -1f);
    }

    /**
     * Shows the drawable fitted to the view, with initial as the starting zoom matrix (none when
     * null) and the given zoom limits (-1: the defaults, 1 and 3).
     */
    protected void applyImageDrawable(Drawable bitmap, Matrix initial, float initialMinScale, float maxZoom) {
        super.setImageDrawable(bitmap);
        minScale = initialMinScale;
        maxScale = maxZoom;
        // The old zoom is dropped before the new one is applied, so zoom never carries over from a
        // previous image.
        suppMatrix.reset();
        if (initial != null) {
            suppMatrix.set(initial);
        }
        // The base matrix is rebuilt for the new drawable's size, and its call to center applies
        // initial in the same pass.
        updateBaseMatrix();
        if (bitmap != null) {
            onDrawableLoaded(bitmap);
        }
    }

    protected void onDrawableLoaded(Drawable bitmap) {
    }

    protected void onZoomAnimationEnd(float scale) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a measured view or an intrinsic size, baseMatrix stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // Example: a 200 x 100 drawable in a 400 x 400 view gets scale min(2, 4) = 2, becomes
            // 400 x 200, and is moved down (400 - 200) / 2 = 100 px.
            float scale = Math.min(getWidth() / dw, getHeight() / dh);
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        }
        center();
    }

    public float getMaxScale() {
        return maxScale > 0 ? maxScale : DEFAULT_MAX_SCALE;
    }

    public float getMinScale() {
        return minScale > 0 ? minScale : 1f;
    }

    /** The user zoom on top of the fitted size (1: fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        // Only the x scale of suppMatrix is read; zoomAt always scales x and y by the same factor,
        // so this stands for the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale about the point (centerX, centerY) of the view. */
    protected void zoomAt(float scale, float centerX, float centerY) {
        // Scales relative to the current zoom: going from 2 to 3 multiplies the matrix by 1.5
        // about the given point.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
    }

    protected void zoomTo(float scale, float durationMs) {
        zoomAtAnimated(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    protected void zoomAtAnimated(float scale, final float centerX, final float centerY, float durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration((long) durationMs);
        // Each frame zooms to the animated absolute value, so frames do not compound and the last
        // one lands on scale, with position still corrected by center.
        animator.addUpdateListener(animation -> zoomAt((float) animation.getAnimatedValue(), centerX, centerY));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onZoomAnimationEnd(getScale());
            }
        });
        animator.start();
    }

    protected void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
    }

    protected void scrollByAnimated(final float dx, final float dy, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        // done holds the fraction already applied, so each frame pans only the new part and the
        // frames add up to dx, dy before center's correction.
        final float[] done = new float[1];
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float step = fraction - done[0];
            done[0] = fraction;
            panBy(dx * step, dy * step);
        });
        animator.start();
    }

    /** Keeps the image centred where smaller than the view, else its edges on the view's, and shows it. */
    private void center() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(suppMatrix);
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(rect);
            // The correction goes into suppMatrix itself, so it carries into later zooms and pans
            // instead of applying to this frame only.
            suppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    private static float shift(float start, float end, int size) {
        // Shorter than the view: the image is moved so the gap is split equally. Example: size 400
        // and an image from 50 to 250 give 200 / 2 - 50 = 50, so it then spans 100 to 300.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // Longer than the view with a gap on the start side: the image moves back by start so its
        // edge meets the view's.
        if (start > 0) {
            return -start;
        }
        // Otherwise the end is pulled out to the view's end if it falls short, else there is no
        // shift. Example: size 400 and an image from -500 to 300 give a shift of 100.
        return end < size ? size - end : 0;
    }
}
