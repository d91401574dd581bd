/*
 * A horizontal row of starCount equally weighted star images showing a rating that can include a
 * half step. setStar is the single path that changes the rating: it notifies the listener, stores
 * the value in starStep and sets each image to the fill, half or empty drawable. When clickable, a
 * touch turns its x position into a rating rounded down to a whole or half star and passes it to
 * setStar.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout {
    private OnRatingChangeListener listener;
    private float starStep;
    private StepSize stepSize;
    private int starCount;
    private Drawable emptyDrawable;
    private Drawable fillDrawable;
    private Drawable halfDrawable;
    private boolean clickable;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starStep = a.getFloat(R.styleable.RatingBar_starStep, 1.0F);
        // The stepSize attribute maps 0 to Half and 1 to Full. Any other value makes fromStep
        // throw IllegalArgumentException during inflation.
        stepSize = StepSize.fromStep(a.getInt(R.styleable.RatingBar_stepSize, 1));
        starCount = a.getInteger(R.styleable.RatingBar_starCount, 5);
        emptyDrawable = a.getDrawable(R.styleable.RatingBar_starEmpty);
        fillDrawable = a.getDrawable(R.styleable.RatingBar_starFill);
        halfDrawable = a.getDrawable(R.styleable.RatingBar_starHalf);
        clickable = a.getBoolean(R.styleable.RatingBar_clickable, true);
        a.recycle();
        for (int i = 0; i < starCount; ++i) {
            ImageView image = getStarImageView();
            image.setImageDrawable(emptyDrawable);
            addView(image);
        }
        // Applying the XML rating here also runs setStar, but no listener can have been set yet.
        setStar(starStep);
    }

    private ImageView getStarImageView() {
        ImageView image = new ImageView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 with a wrap-content width shares the row width equally among the stars, which
        // the touch mapping relies on.
        lp.weight = 1;
        image.setLayoutParams(lp);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(emptyDrawable);
        image.setMinimumWidth(10);
        image.setMaxHeight(10);
        return image;
    }

    public float getStarStep() {
        return this.starStep;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (clickable) {
            float touchPositionX = event.getX();
            float fraction = touchPositionX / getWidth();
            if (fraction < 0.0F) {
                fraction = 0.0F;
            }
            if (fraction > 1.0F) {
                fraction = 1.0F;
            }
            // On a 500 px bar with 5 stars, a touch at x = 270 gives a fraction of 0.54. Half
            // yields floor(5.4) / 2 = 2.5, and Full yields floor(2.7) = 2.
            if (this.stepSize == StepSize.Half) {
                setStar((int) (fraction * this.starCount * 2.0F) / 2.0F);
            } else {
                setStar((int) (fraction * this.starCount) / 1.0F);
            }
            // Every event, including moves, is consumed, so dragging across the bar keeps updating
            // the rating.
            return true;
        } else {
            return false;
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStar(float star) {
        if(listener != null) {
            listener.onRatingChanged(star);
        }
        starStep = star;
        int fillStar = (int) star;
        // Working through the decimal strings gives an exact fractional part, such as 2.5 − 2 =
        // 0.5, without binary float error.
        float decimal = new BigDecimal(Float.toString(star)).subtract(new BigDecimal(Integer.toString(fillStar))).floatValue();
        for (int i = 0; i < fillStar; ++i) {
            ImageView image = (ImageView)getChildAt(i);
            image.setImageDrawable(fillDrawable);
        }
        for (int i = fillStar; i < starCount; ++i) {
            ImageView image = (ImageView)getChildAt(i);
            image.setImageDrawable(emptyDrawable);
        }
        // Any nonzero fraction shows the half drawable on the star after the full ones, so 2.3
        // draws like 2.5. Ratings are expected to stay at or below starCount, because that star
        // index must exist.
        if (decimal > 0.0F) {
            ImageView image = (ImageView)getChildAt(fillStar);
            image.setImageDrawable(halfDrawable);
        }
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        // Only adds stars until the child count reaches the new count. Surplus stars are not
        // removed, and new stars show the empty drawable.
        for (int i = getChildCount(); i < starCount; ++i) {
            addView(getStarImageView());
        }
    }

    /**
     * A drawable change reaches the images only at the next setStar.
     */
    public void setStarEmptyDrawable(Drawable drawable) {
        emptyDrawable = drawable;
    }

    public void setStarFillDrawable(Drawable drawable) {
        fillDrawable = drawable;

    }

    public void setStarHalfDrawable(Drawable drawable) {
        halfDrawable = drawable;

    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public enum StepSize {
        Half(0),
        Full(1);

        int step;

        StepSize(int step) {
            this.step = step;
        }

        public static StepSize fromStep(int step) {
            for (StepSize size : values()) {
                if (size.step == step) {
                    return size;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float param1);
    }
}
