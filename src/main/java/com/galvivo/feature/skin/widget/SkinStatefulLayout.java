/*
 * StatefulLayout that takes part in skin switching: a SkinHelper reads its skin attributes in the
 * constructor, applySkin re-applies them, and background resources set later are recorded so a
 * skin change can swap them.
 */
package com.galvivo.feature.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvivo.views.StatefulLayout;

import skin.DynamicDataCallback;
import skin.SkinHelper;

public class SkinStatefulLayout extends StatefulLayout implements DynamicDataCallback {
    /**
     * Assigned only after the superclass constructor returns, so a setBackgroundResource call made
     * during that constructor sees null.
     */
    private SkinHelper skinHelper = new SkinHelper(this);

    public SkinStatefulLayout(Context context) {
        this(context, null);
    }

    public SkinStatefulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinStatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.init(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The superclass applies the background first; the helper then records the id for later
        // skin changes.
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.updateBackground(resId);
        }
    }
}
