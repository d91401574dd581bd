/*
 * A LinearLayout whose height is capped at a maxHeight dimension read from XML. The cap works only
 * by rewriting the height spec before LinearLayout measures; with a cap of zero or below,
 * measuring is left unchanged.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ddantxjia.android.R;

public class MaxHeightLayout extends LinearLayout {
    /**
     * Cap in pixels. It stays 0, meaning no cap, when the layout is built from code or the
     * attribute is absent.
     */
    private float maxHeight = 0.0f;

    public MaxHeightLayout(Context context) {
        super(context);
    }

    public MaxHeightLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttrs(context, attributeSet);
    }

    public MaxHeightLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttrs(context, attributeSet);
    }

    /**
     * Walks only the attributes actually set in XML, so maxHeight stays 0 unless the attribute is
     * present. The TypedArray is recycled after reading.
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightLayout);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.MaxHeightLayout_maxHeight) {
                maxHeight = obtainStyledAttributes.getDimension(index, 0.0f);
            }
        }
        obtainStyledAttributes.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        if (maxHeight > 0.0f) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // An exact height of 800 with a cap of 500 becomes exactly 500.
            if (heightMode == MeasureSpec.EXACTLY && (((float) heightSize) > maxHeight)) {
                heightSize = (int) maxHeight;
            }
            // An unbounded parent would let content grow freely, so the cap is turned into an
            // upper bound.
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = (int) maxHeight;
                heightMode = MeasureSpec.AT_MOST;
            }
            // In every mode, a size larger than the cap is cut down to the cap; an UNSPECIFIED
            // spec becomes AT_MOST the cap, and other modes are kept. For an AT_MOST spec of 800
            // with a cap of 500, the child gets AT_MOST
            // 500.
            size = (heightMode != MeasureSpec.AT_MOST || ((float) heightSize) <= maxHeight) ? heightSize : (int) maxHeight;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, heightMode));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
