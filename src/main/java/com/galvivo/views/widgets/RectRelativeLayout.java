/*
 * A RelativeLayout whose height follows its width multiplied by rate whenever rate is positive;
 * otherwise it measures as a plain RelativeLayout.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ddantxjia.android.R;

public class RectRelativeLayout extends RelativeLayout {
    /**
     * −1 disables the ratio. Inflating from XML without the attribute gives 1.0, a square.
     */
    private float rate;

    public RectRelativeLayout(Context context) {
        super(context);
        this.rate = -1.0f;
    }

    public RectRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.rate = -1.0f;
        initAttrs(context, attributeSet);
    }

    public RectRelativeLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.rate = -1.0f;
        initAttrs(context, attributeSet);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectRelativeLayout);
            this.rate = typedArray.getFloat(R.styleable.RectRelativeLayout_rate, 1.0f);
            typedArray.recycle();
        }
    }

    public float getRate() {
        return this.rate;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are passed on as EXACTLY, with the height computed from the width size.
        // A rate of 0.5 and a width of 400 px give a height of 200 px.
        if (this.rate > 0.0f) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (this.rate * ((float) MeasureSpec.getSize(widthMeasureSpec))), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new rate applies at the next measure pass; no relayout is requested here.
     */
    public void setmRate(float mrate) {
      this.rate = mrate;
    }
}
