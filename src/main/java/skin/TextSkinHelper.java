/*
 * Remembers the resource ids behind a TextView's text colour and its six compound drawable slots,
 * so applySkin can resolve them again through SkinManager after each skin change. init reads the
 * ids and applies them at once. The drawable id setters only record, and the new ids take effect
 * on the next applySkin. An id of 0 means there is nothing to skin in that slot.
 */
package skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Keeps a TextView's text colour and compound drawable resource ids and sets the active skin's
 * values for them on applySkin.
 */
public class TextSkinHelper {
    /**
     * The order matters: init reads index 0 as the text colour and indexes 1 to 6 as left, top,
     * right, bottom, start and end.
     */
    private static final int[] ATTRS = {
            android.R.attr.textColor,
            android.R.attr.drawableLeft, android.R.attr.drawableTop,
            android.R.attr.drawableRight, android.R.attr.drawableBottom,
            android.R.attr.drawableStart, android.R.attr.drawableEnd};

    private final TextView view;
    private int textColorResId;
    private int leftResId, topResId, rightResId, bottomResId;
    private int startResId, endResId;

    private TextSkinHelper(TextView view) {
        this.view = view;
    }

    public static TextSkinHelper create(TextView view) {
        return new TextSkinHelper(view);
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // getResourceId gives 0 for literal XML values such as a hex colour, so those slots
            // are never skinned.
            textColorResId = a.getResourceId(0, 0);
            leftResId = a.getResourceId(1, 0);
            topResId = a.getResourceId(2, 0);
            rightResId = a.getResourceId(3, 0);
            bottomResId = a.getResourceId(4, 0);
            startResId = a.getResourceId(5, 0);
            endResId = a.getResourceId(6, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void setTextAppearanceRes(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, new int[]{android.R.attr.textColor});
        try {
            // An appearance without a textColor keeps the current colour id rather than clearing
            // it.
            if (a.hasValue(0)) {
                textColorResId = a.getResourceId(0, 0);
            }
        } finally {
            a.recycle();
        }
        applyTextColor();
    }

    public void setCompoundDrawablesIds(int left, int top, int right, int bottom) {
        leftResId = left;
        topResId = top;
        rightResId = right;
        bottomResId = bottom;
        // Clears start and end because applySkin uses the relative form whenever either is set,
        // which would ignore these absolute ids.
        startResId = 0;
        endResId = 0;
    }

    public void setCompoundDrawablesRelativeIds(int start, int top, int end, int bottom) {
        startResId = start;
        topResId = top;
        endResId = end;
        bottomResId = bottom;
        // Clears left and right so that only the relative ids remain for applySkin.
        leftResId = 0;
        rightResId = 0;
    }

    public void applySkin() {
        applyTextColor();
        // With no drawable ids at all, drawables that were set without ids stay untouched.
        if (leftResId == 0 && topResId == 0 && rightResId == 0 && bottomResId == 0
                && startResId == 0 && endResId == 0) {
            return;
        }
        Drawable top = drawable(topResId);
        Drawable bottom = drawable(bottomResId);
        // The relative form wins: XML with both drawableStart and drawableLeft applies start, top,
        // end and bottom, and drops left and right.
        if (startResId != 0 || endResId != 0) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable(startResId), top, drawable(endResId), bottom);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawable(leftResId), top, drawable(rightResId), bottom);
        }
    }

    private void applyTextColor() {
        // Only "color" resources are resolved again. SkinManager.getColor returns a single int, so
        // a colour selector becomes its default colour.
        if (textColorResId != 0
                && "color".equals(view.getResources().getResourceTypeName(textColorResId))) {
            view.setTextColor(SkinManager.getInstance().getColor(view.getContext(), textColorResId));
        }
    }

    private static Drawable drawable(int resId) {
        // An id of 0 yields null, which clears that side.
        return resId == 0 ? null : SkinManager.getInstance().getDrawable(resId);
    }
}
