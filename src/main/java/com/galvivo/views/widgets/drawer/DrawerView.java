/*
 * Holds a panel that rests off-screen on the side named by stateDef and slides it in or out with
 * DrawerSlideAnimation. On the first layout, onLayout records the panel's far edges in targetX and
 * targetY, moves the panel to the hidden spot for stateDef, then offsets it by the current state.
 * Each open or close call first jumps to that hidden spot, unless stateDef already equals the
 * state the slide ends in, then animates by one panel size minus paddingSide. The animation writes
 * the final state back and clears animating when it ends.
 */
package com.galvivo.views.widgets.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ddantxjia.android.R;

import app.format.DensityUtil;
import click.ViewClickListener;

public class DrawerView extends FrameLayout {

    public interface OnMeasureCompleteListener {

        void onComplete();

    }

    DrawerSlideAnimation animation;
    public STATE state;
    public OnMeasureCompleteListener measureCompleteListener;
    protected Context context;
    /**
     * A value of -1 marks targetY and targetX as not yet captured; onLayout fills them once, and
     * reset restores the marker.
     */
    protected float targetY = -1;
    protected float targetX = -1;
    protected STATE stateDef = STATE.DOWN;
    public int animTime = 300;
    protected boolean needsInitialLayout = true;
    protected int paddingSide = 0;
    /**
     * Pixels per dp, which the touch subclass uses to scale its drag threshold.
     */
    protected int scale = 1;
    private boolean measured = false;

    public enum STATE {

        UP(0),
        DOWN(1),
        LEFT(2),
        RIGHT(3);

        private int mIndex = -1;

        STATE(int j) {
            mIndex = j;
        }

        /**
         * Any index outside 0..3 falls back to UP, e.g. an attribute value of 7 yields UP.
         */
        public static STATE getStateByIndex(int index) {
            switch (index) {
                case 0:
                    return STATE.UP;
                case 1:
                    return STATE.DOWN;
                case 2:
                    return STATE.LEFT;
                case 3:
                    return STATE.RIGHT;
                default:
                    return STATE.UP;
            }
        }

        public int getmIndex() {
            return mIndex;
        }
    }

    public DrawerView(Context context) {
        super(context);
        scale = DensityUtil.dpToPx(1);
        this.context = context;
    }

    private void readAttributes(AttributeSet attrs) {


        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawerView, 0, 0);

        // When the attributes are absent, stateDef defaults to index 0 (UP) and state to index 1
        // (DOWN).
        int def = a.getInt(R.styleable.DrawerView_stateDef, 0);
        int state = a.getInt(R.styleable.DrawerView_state, 1);
        paddingSide = (int) a.getDimension(R.styleable.DrawerView_paddingSide, 0);

        setStateDef(STATE.getStateByIndex(def));
        this.state = STATE.getStateByIndex(state);
        a.recycle();

    }

    public View getBaseView() {
        return this;
    }

    public void openFromTop(final ViewClickListener listener) {
        if (stateDef != STATE.DOWN) {
            resetStatePosition();
        }
        getBaseView().setVisibility(View.VISIBLE);
        animation = new DrawerSlideAnimation(this, (int) getY(),
                ((int) getY()) + getMeasuredHeight(), true, STATE.DOWN);
        animation.setDuration(animTime);
        animation.setEndListener(listener);
        animation.start();
    }

    public void openFromLeft(ViewClickListener listener) {
        if (stateDef != STATE.LEFT) {
            resetStatePosition();
        }
        getBaseView().setVisibility(View.VISIBLE);
        // Moves left by the width minus paddingSide: from X 0, with width 900 and paddingSide 60,
        // the target is −840.
        animation = new DrawerSlideAnimation(this, (int) getX(), (int) getX()
                - getMeasuredWidth() + paddingSide, false, STATE.LEFT);
        animation.setDuration(animTime);
        animation.setEndListener(listener);
        animation.start();
    }

    public void openFromRight(ViewClickListener listener) {
        if (stateDef != STATE.RIGHT) {
            resetStatePosition();
        }
        getBaseView().setVisibility(View.VISIBLE);
        animation = new DrawerSlideAnimation(this, (int) getX(), (int) getX()
                + getMeasuredWidth() - paddingSide, false, STATE.RIGHT);
        animation.setDuration(animTime);
        animation.setEndListener(listener);
        animation.start();
    }

    public void openFromBottom(final ViewClickListener listener) {
        if (stateDef != STATE.UP) {
            resetStatePosition();
        }
        getBaseView().setVisibility(View.VISIBLE);
        animation = new DrawerSlideAnimation(this, (int) getY(),
                ((int) getY()) - getMeasuredHeight(), true, STATE.UP);
        animation.setDuration(animTime);
        animation.setEndListener(listener);
        animation.start();
    }

    /**
     * Slides the panel into view from the side it hides on (stateDef).
     */
    public void open(ViewClickListener listener) {
        // Pairs each hiding side with the opposite slide: UP opens from the top, LEFT from the
        // right, RIGHT from the left, and DOWN or any other value from the bottom. close uses the
        // reverse of each pairing.
        switch (stateDef) {
            case UP:
                openFromTop(listener);
                break;
            case LEFT:
                openFromRight(listener);
                break;
            case RIGHT:
                openFromLeft(listener);
                break;
            default:
                openFromBottom(listener);
                break;
        }
    }

    /**
     * Slides the panel back out to the side it hides on (stateDef).
     */
    public void close(ViewClickListener listener) {
        switch (stateDef) {
            case UP:
                openFromBottom(listener);
                break;
            case LEFT:
                openFromLeft(listener);
                break;
            case RIGHT:
                openFromRight(listener);
                break;
            default:
                openFromTop(listener);
                break;
        }
    }

    protected void resetStatePosition() {

        // Places the panel at absolute coordinates for stateDef. RIGHT depends on the parent's
        // measured width and DOWN on targetY, so both need a prior measure and layout.
        switch (stateDef) {
            case LEFT:
                setX(-getMeasuredWidth() + paddingSide);
                break;
            case RIGHT:
                setX(getParentWidth() - paddingSide);
                break;
            case UP:
                setY(-getMeasuredHeight() + paddingSide);
                break;
            case DOWN:
                setY(targetY - paddingSide);
                break;
            default:
                break;
        }
    }

    public boolean isMeasured() {
        return measured;
    }

    /**
     * Restores the first-layout state: the cleared markers and needsInitialLayout make the next
     * onLayout recapture the edges and redo the hidden placement.
     */
    public void reset() {
        targetY = -1;
        targetX = -1;
        needsInitialLayout = true;
        setX(0);
        setY(0);
        requestLayout();
    }

    public boolean animating = false;

    public int getParentWidth() {
        ViewGroup v = (ViewGroup) getParent();
        if (v == null) {
            return 0;
        }
        return v.getMeasuredWidth();
    }

    public STATE getState() {
        return state;
    }

    public STATE getStateDef() {
        return stateDef;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The edges are captured on the first layout only: with Y 100 and height 600, targetY
        // becomes 700, and later layouts keep that value until reset.
        if (targetY == -1) {
            targetY = getY() + getMeasuredHeight();
        }
        if (targetX == -1) {
            targetX = getX() + getMeasuredWidth();
        }
        // Runs once per reset. Without the flag, every layout pass would shift the panel again,
        // because setStateInstant moves relative to the current position.
        if (needsInitialLayout) {
            resetStatePosition();
            setStateInstant(state);
            needsInitialLayout = false;
        }
        // Clearing the listener here means it fires only for measure passes before the next
        // layout, and measured becomes true only if a listener was registered.
        measureCompleteListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureCompleteListener != null) {
            measureCompleteListener.onComplete();
            measured = true;
        }
    }

    public void setAnimTime(int animTime) {
        this.animTime = animTime;
    }

    public void setOnMeasureCompleteListener(
            OnMeasureCompleteListener measureCompleteListener) {
        this.measureCompleteListener = measureCompleteListener;
    }

    public void setPaddingSide(int paddingSide) {
        this.paddingSide = paddingSide;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public void setStateDef(STATE stateDef) {
        this.stateDef = stateDef;
    }

    public void setStateInstant(STATE state) {
        this.state = state;
        // Shifts relative to the current X or Y rather than to a fixed spot, e.g. LEFT from X 0
        // with width 900 and paddingSide 60 moves to −840.
        switch (state) {
            case LEFT:
                setX(getX() - getMeasuredWidth() + paddingSide);
                break;
            case RIGHT:
                setX(getX() + getMeasuredWidth() - paddingSide);
                break;
            case UP:
                setY(getY() - getMeasuredHeight() + paddingSide);
                break;
            case DOWN:
                setY(((int) getY()) + getMeasuredHeight() - paddingSide);
                break;
            default:
                break;
        }
    }

    /**
     * Only this constructor reads the attributes; the one-argument form keeps the field defaults.
     */
    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = DensityUtil.dpToPx(1);
        this.context = context;
        readAttributes(attrs);
    }

}
