/*
 * Every route that sets compound drawables goes through the overridden setCompoundDrawables, which
 * passes each drawable through prepare to give it bounds and an optional tint. Styled attributes
 * are read once in the constructor via onReadAttribute. The per-side setters read the current four
 * drawables and replace one, so the other sides keep theirs. prepare consults drawableWidth,
 * drawableHeight and drawableColor every time, so changing them affects drawables set afterwards;
 * setDrawableColor also reapplies to the current ones.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.ddantxjia.android.R;

/**
 * A TextView whose compound drawables can be sized (drawable width/height attributes), set one
 * side at a time and tinted with one colour. Each attribute of R.styleable.TextDrawableView is
 * handed to onReadAttribute with its index, so subclasses can read their own (index 4 is the
 * tint).
 */
public class TextDrawableView extends AppCompatTextView {
    private int drawableWidth;
    private int drawableHeight;
    /**
     * Null means no tint; only a tint attribute with a value or a setDrawableColor call sets it.
     */
    private Integer drawableColor;

    public TextDrawableView(Context context) {
        this(context, null);
    }

    public TextDrawableView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the size stays 0, which means intrinsic, and there is no tint.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextDrawableView, defStyleAttr, 0);
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                onReadAttribute(typedArray.getIndex(i), typedArray);
            }
            // The TypedArray is recycled only after every attribute has been read, since it must
            // not be used after recycling.
            typedArray.recycle();
        }
        Drawable[] drawables = getCompoundDrawables();
        // The super constructor, and any side attribute read before the size or tint, may have
        // prepared drawables with the defaults. Passing all four through again applies the final
        // width, height and tint, whatever order the attributes came in.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    protected void onReadAttribute(int attr, TypedArray typedArray) {
        if (attr == R.styleable.TextDrawableView_tdvDrawableWidth) {
            // 0 is the fallback, and prepare treats a value of 0 or less as using the drawable's
            // intrinsic size.
            drawableWidth = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.TextDrawableView_tdvDrawableHeight) {
            drawableHeight = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.TextDrawableView_tdvDrawableTint) {
            // Checked so that a tint attribute without a value leaves drawableColor null instead
            // of tinting with 0.
            if (typedArray.hasValue(attr)) {
                drawableColor = typedArray.getColor(attr, 0);
            }
        } else if (attr == R.styleable.TextDrawableView_tdvDrawableLeft) {
            setDrawableLeft(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TextDrawableView_tdvDrawableTop) {
            setDrawableTop(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TextDrawableView_tdvDrawableRight) {
            setDrawableRight(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TextDrawableView_tdvDrawableBottom) {
            setDrawableBottom(typedArray.getDrawable(attr));
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(prepare(left), prepare(top), prepare(right), prepare(bottom));
    }

    private Drawable prepare(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Each side is resolved on its own, so the aspect ratio is not kept: with width 24 px set
        // and no height, a 48 x 48 drawable gets bounds 24 x 48.
        int width = drawableWidth > 0 ? drawableWidth : drawable.getIntrinsicWidth();
        int height = drawableHeight > 0 ? drawableHeight : drawable.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, and
        // Math.max keeps such bounds at 0.
        drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
        if (drawableColor != null) {
            // mutate keeps the tint from reaching other drawables that share the same loaded
            // state.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, drawableColor);
        }
        return drawable;
    }

    public void setDrawableLeft(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawableTop(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
    }

    public void setDrawableRight(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
    }

    public void setDrawableBottom(Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawable);
    }

    /**
     * Tints every compound drawable with color, now and for the drawables set later.
     */
    public void setDrawableColor(int color) {
        drawableColor = color;
        // Sets the TextView's compound tint list as well as tinting each drawable through prepare
        // below.
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color));
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void applySkin() {
    }
}
