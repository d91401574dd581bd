/*
 * Moves a view toward a target by interpolating its translation and layout size over one 0-to-1
 * ValueAnimator, then calls a listener when the animation ends. The offset is the difference
 * between sourceLocation and targetLocation added to startTranslation, and the size runs from the
 * start to the end width and height. animating is true between the animator's start and end
 * callbacks, and setAnimationEnabled(false) turns animateTo into a no-op.
 */
package com.galvivo.player.list_video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以动画方式移动控件并调整其大小
 */
public class ViewPositionAnimator
{
    public boolean animating=false;
    private final int duration;

    private Activity activity;

    private int endWidth=0;
    private int endHeight=0;

    private int startWidth=0;
    private int startHeight=0;

    private int[] sourceLocation=new int[2];
    private int[] targetLocation=new int[2];
    private float[] startTranslation=new float[2];
    private boolean adjustSize=true;

    private boolean animationEnabled=true;

    public ViewPositionAnimator(Activity activity)
    {
        this.duration=600;
        this.activity=activity;
    }

    public interface AnimationEndListener
    {
        void onAnimationEnd();
    }

    public void animateTo(final View view, final AnimationEndListener listener)
    {
        if(!animationEnabled){
            return;
        }
        // Offset is source minus target, so a source at x=200 and a target at x=50 shifts the view
        // 150 px by the end.
        final int dx = sourceLocation[0]-targetLocation[0];
        final int dy = sourceLocation[1]-targetLocation[1];

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets translation start+d*value and size start+(end-start)*value;
                // width 100 to 300 at value 0.5 gives 200, truncated to int.
                float value = (float) animation.getAnimatedValue();//当前进度 0.0~1.0

                //平移动画
                view.setTranslationX(startTranslation[0]+dx*value);
                view.setTranslationY(startTranslation[1]+dy*value);

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                layoutParams.width=(int) (startWidth+(endWidth-startWidth)*value);
                layoutParams.height=(int) (startHeight+(endHeight-startHeight)*value);

                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is cleared before the listener runs, so the listener sees the animator
                // as idle.
                animating=false;
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating=true;
            }
        });
        valueAnimator.setDuration(600);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();
    }

    public void setAdjustSize(boolean adjustSize) {
        this.adjustSize = adjustSize;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
