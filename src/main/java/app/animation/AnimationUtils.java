/*
 * Static helpers run Android view animations (rotations, fades, scales, a slide, a spin) and can
 * dismiss the soft keyboard. Most effects build a one-shot Animation, wrap it in an AnimationSet
 * and start it on the view. The fade, scale and pop effects pass start and end events, with the
 * animated view, to an optional AnimationEndAdapter. A rotation started with persists set repeats
 * until decelerateRotation catches its next repeat and swaps in a single slowing turn. The later
 * methods are other names that call these.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * Sets the view's pivot to its centre using integer halves of its current size, so width 101
     * gives pivot 50. Call it after layout: before then the size is zero and the pivot is the
     * top-left corner. The animation is returned so callers can adjust it, as decelerateRotation
     * does with its interpolator.
     */
    public static RotateAnimation startRotation(View view, long time, boolean persists) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);

        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, view.getPivotX(), view.getPivotY());
        anim.setDuration(time);
        // INFINITE keeps spinning until cancelled; 0 gives one turn lasting time milliseconds.
        anim.setRepeatCount(persists ? Animation.INFINITE : 0);
        anim.setFillAfter(true);
        // Linear speed keeps repeated turns seamless, with no slowdown at each 360 degree
        // boundary.
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
        return anim;
    }

    /**
     * Fades the view from transparent to opaque over time milliseconds. A null view is skipped and
     * nothing starts. A null listener just means no events are passed on.
     */
    public static boolean fadeIn(final View view, long time, final AnimationEndAdapter listener) {
        if (view == null) return false;

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(time);
        alpha.startNow();
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null)
                    listener.onStart(view);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null)
                    listener.onEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The true argument makes the set share its interpolator with the alpha child.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        view.startAnimation(set);
        set.start();
        return false;
    }

    public static boolean fadeIn(final View view, final AnimationEndAdapter listener) {
        return fadeIn(view, 200, listener);
    }

    /**
     * Works like fadeIn but runs from opaque to transparent. Visibility is not changed, so once
     * the animation ends the view is drawn opaque again unless the listener's onEnd hides it.
     */
    public static boolean fadeOut(final View view, long time, final AnimationEndAdapter listener) {

        if (view == null) return false;

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(time);
        alpha.startNow();
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null)
                    listener.onStart(view);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null)
                    listener.onEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        view.startAnimation(set);
        set.start();
        return false;
    }

    public static boolean fadeOut(final View view, final AnimationEndAdapter listener) {
        return fadeOut(view, 200, listener);
    }

    /**
     * Scales both axes together from fromX to toX around the view's centre over 200 ms; 1 to 1.2
     * grows the view by a fifth. It returns the inner ScaleAnimation, not the wrapping set.
     */
    public static Animation scaleTo(final View view, float fromX, float toX, final AnimationEndAdapter listener) {
        ScaleAnimation animate = new ScaleAnimation(fromX, toX, fromX, toX,
                Animation.RELATIVE_TO_SELF, 0.5f,   // pivot x, halfway horizontally along self
                Animation.RELATIVE_TO_SELF, 0.5f);  // pivot y, halfway vertically down self
        animate.setDuration(200);
        animate.startNow();
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null)
                    listener.onStart(view);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null)
                    listener.onEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animate);
        view.startAnimation(set);
        set.start();
        return animate;
    }

    /**
     * One linear 300 ms turn around the centre, with no fill or listener; like startRotation, it
     * reads the view's size to place the pivot.
     */
    public static void spin(final View view) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);

        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, view.getPivotX(), view.getPivotY());
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
    }

    /**
     * Grows the view from 80 percent to full size around its centre over 200 ms, passing start and
     * end to the listener.
     */
    public static Animation popIn(final View view, final AnimationEndAdapter listener) {

        ScaleAnimation animate = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,   // pivot x, halfway horizontally along self
                Animation.RELATIVE_TO_SELF, 0.5f);  // pivot y, halfway vertically down self
        animate.setDuration(200);
        animate.startNow();
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null)
                    listener.onStart(view);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null)
                    listener.onEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animate);
        view.startAnimation(set);
        set.start();

        return animate;
    }

    /**
     * A short 120 ms press effect from 94 percent to full size, with no listener, so callers get
     * no end event.
     */
    public static boolean pulse(final View view) {
        final ScaleAnimation animate = new ScaleAnimation(0.94f, 1, 0.94f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,   // pivot x, halfway horizontally along self
                Animation.RELATIVE_TO_SELF, 0.5f);  // pivot y, halfway vertically down self
        animate.setDuration(120);
        animate.startNow();

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animate);
        view.startAnimation(set);
        set.start();

        return false;
    }

    /**
     * Shifts where the view is drawn by pixel offsets; 0 to 100 moves it 100 px right over 300 ms.
     * Fill after keeps it drawn at toX, but its layout position and touch area stay put.
     */
    public static TranslateAnimation slideHorizontal(final View view, int fromX, int toX) {
        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
        return anim;
    }

    /**
     * Callback base with empty defaults, so callers override only onStart or onEnd; both receive
     * the animated view.
     */
    public static abstract class AnimationEndAdapter {
        public void onStart(View view) {
        }

        public void onEnd(View view) {
        }
    }

    /**
     * Acts only when the view's current animation is a RotateAnimation, and replaces that
     * animation's listener. On the next repeat it cancels the rotation and starts one final turn
     * of the same duration that slows to a stop. A rotation without repeats never fires
     * onAnimationRepeat, so it keeps running unchanged.
     */
    public static void decelerateRotation(final View view) {
        if (view.getAnimation() != null && view.getAnimation() instanceof RotateAnimation) {
            ((RotateAnimation) view.getAnimation()).setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Cancelling first stops the endless rotation before the single slowing turn
                    // takes its place on the view.
                    animation.cancel();
                    startRotation(view, animation.getDuration(), false).setInterpolator(new DecelerateInterpolator());
                }
            });
        }
    }

    // The names below are the ones the callers use; each runs one of the animations above.

    public static RotateAnimation startAnimation(View view, long time, boolean persists) {
        return startRotation(view, time, persists);
    }

    public static RotateAnimation startRotate(View view, long time, boolean persists) {
        return startRotation(view, time, persists);
    }

    public static void stopAnimation(View view) {
        decelerateRotation(view);
    }

    public static void stopRotate(View view) {
        decelerateRotation(view);
    }

    public static boolean show(View view, AnimationEndAdapter listener) {
        return fadeIn(view, listener);
    }

    public static boolean animateIn(View view, AnimationEndAdapter listener) {
        return fadeIn(view, listener);
    }

    public static boolean hide(View view, AnimationEndAdapter listener) {
        return fadeOut(view, listener);
    }

    public static boolean animateOut(View view, AnimationEndAdapter listener) {
        return fadeOut(view, listener);
    }

    public static TranslateAnimation translateX(View view, int fromX, int toX) {
        return slideHorizontal(view, fromX, toX);
    }

    public static boolean animate(View view) {
        return pulse(view);
    }

    public static boolean animateClick(View view) {
        return pulse(view);
    }

    /**
     * The one-argument animateClick pulses, but this overload pops in from 80 percent and reports
     * to the listener.
     */
    public static Animation animateClick(View view, AnimationEndAdapter listener) {
        return popIn(view, listener);
    }

    public static Animation animateClickThen(View view, AnimationEndAdapter listener) {
        return popIn(view, listener);
    }

    public static boolean playClickAnimation(View view) {
        return pulse(view);
    }

    public static boolean playClickAnim(View view) {
        return pulse(view);
    }

    public static boolean playPressAnimation(View view) {
        return pulse(view);
    }

    /**
     * Release runs a full 300 ms spin rather than a scale.
     */
    public static void playReleaseAnimation(View view) {
        spin(view);
    }

    /**
     * Asks the input method service to hide the soft keyboard for this view's window; the null
     * check covers a context that returns no such service.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
