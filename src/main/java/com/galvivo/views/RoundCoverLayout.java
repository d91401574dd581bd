/*
 * Applies a rounded outline in every constructor and turns on clipping to it, so the view and its
 * children are cut to the rounded shape.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A drama cover (MovieImageView: image, score and "new" tag) clipped to rounded corners of 6dp.
 */
public class RoundCoverLayout extends MovieImageView {

    public RoundCoverLayout(Context context) {
        super(context);
        clipCorners();
    }

    public RoundCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipCorners();
    }

    public RoundCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipCorners();
    }

    private void clipCorners() {
        // The radius is fixed once in pixels: 6dp at density 3 gives 18px.
        final float radius = 6 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the current size whenever it is queried, so
                // resizing keeps the corners right.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
