/*
 * init reads the background id from the layout attributes and updateBackground replaces it; both
 * end in applySkin, which fetches the skin drawable for that id through SkinManager.getDrawable.
 */
package skin;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps a view's background resource id (from android:background or setBackgroundResource) and
 * sets the active skin's drawable for it on applySkin.
 */
public class SkinHelper {
    private static final int[] ATTRS = {android.R.attr.background};

    private final View view;
    private int backgroundResId;

    public SkinHelper(View view) {
        this.view = view;
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            // A literal colour in XML has no resource id, so this gives 0 and the background is
            // then never skinned.
            backgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void updateBackground(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    public void applySkin() {
        // 0 means no background resource is known, so the view's current background is left as it
        // is.
        if (backgroundResId == 0) {
            return;
        }
        Drawable drawable = SkinManager.getInstance().getDrawable(backgroundResId);
        if (drawable != null) {
            // setBackground, not setBackgroundResource, so the view's override does not call back here.
            view.setBackground(drawable);
        }
    }
}
