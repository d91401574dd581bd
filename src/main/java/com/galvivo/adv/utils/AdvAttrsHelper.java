/*
 * Reads the advPosition integer from a view's XML attributes so ad views can report their
 * position. The value stays 0 when attrs is null or the attribute is absent.
 */
package com.galvivo.adv.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ddantxjia.android.R;

public class AdvAttrsHelper {
    private int attrValue = 0;

    public AdvAttrsHelper() {
    }

    public int getAttrValue() {
        return this.attrValue;
    }

    public AdvAttrsHelper(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdvView);
        this.attrValue = ta.getInt(R.styleable.AdvView_advPosition, 0);
        ta.recycle();
    }
}
