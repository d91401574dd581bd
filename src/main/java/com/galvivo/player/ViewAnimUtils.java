/*
 * Shows or hides a view with an AnimationUtils animation and sets its visibility at the start and
 * end of that animation. A hidden view ends GONE and a shown view ends VISIBLE; a null target is
 * ignored.
 */
package com.galvivo.player;

import android.view.View;

import app.animation.AnimationUtils;

public class ViewAnimUtils {

    public static void animateVisibility(final View target, boolean visible) {
        if (target == null) {
            return;
        }
        // Stops any animation still running on the view before the new one begins.
        target.clearAnimation();
        if (!visible) {
            AnimationUtils.hide(target, new AnimationUtils.AnimationEndAdapter() {
                @Override
                public void onStart(View view) {
                    super.onStart(view);
                    // The view is made visible while it animates out, even if it was already gone.
                    target.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(View view) {
                    super.onEnd(view);
                    // GONE rather than INVISIBLE, so the hidden view takes no layout space.
                    target.setVisibility(View.GONE);
                }
            });
        } else {
            AnimationUtils.show(target, new AnimationUtils.AnimationEndAdapter() {
                @Override
                public void onStart(View view) {
                    super.onStart(view);
                    target.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(View view) {
                    super.onEnd(view);
                    target.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
