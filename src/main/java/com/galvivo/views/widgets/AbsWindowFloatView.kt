/*
 * A draggable floating view shown as an overlay window. Touches move it by writing mTransX and
 * mTransY, whose setters copy the value into mLayoutParams and, once attached, call
 * updateViewLayout on mWindowManager. dispatchTouchEvent turns pointer moves into deltas, clamps
 * them to the area computed in onMeasure, and on release startSnapAnimation glides the window to
 * the nearer side edge. The first measure with a nonzero height places the view at the point the
 * subclass returns from getInitialPosition. mWindowManager starts null and nothing here assigns
 * it, so until it is set, moves only change the layout params.
 */
package com.galvivo.views.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.device2.DeviceInfo
import app.format.ScreenUtils

abstract class AbsWindowFloatView
/**
 * 子类必须提供有参的构造方法
 */
(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    protected var nx: Int = 0
    protected var ny: Int = 0
    protected var mViewWidth: Int = 0
    protected var mViewHeight: Int = 0
    protected var mParentWidth: Int = 0
    protected var mParentHeight: Int = 0
    protected var mAnimTargetX: Float = 0.toFloat()
    protected var mAnimTargetY: Float = 0.toFloat()
    protected var mUpX: Float = 0.toFloat()
    protected var mUpY: Float = 0.toFloat()
    protected var mDownX: Float = 0.toFloat()
    protected var mDownY: Float = 0.toFloat()
    // Pixels in one dp. PADING_DISTANT is multiplied by it at use, while PADDING_BOTTOM is already
    // in pixels.
    protected var DP: Int = DeviceInfo.dp2px(context, 1)
    protected open var PADING_DISTANT: Int = 8
    protected var PADDING_TOP: Int = 0
    protected open var PADDING_BOTTOM: Int = 48 * DP
    protected open var ANIM_DURATION: Long = 300
    protected var mLayoutParams: WindowManager.LayoutParams
    protected var mWindowManager: WindowManager? = null
    protected var mGestureDetector: GestureDetector
    protected var mAnimator: ValueAnimator
    protected open var BACK_DISTANCE: Int = 90

    init {
        val params = WindowManager.LayoutParams()
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Picks the overlay window type by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST
        }
        // NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, NOT_FOCUSABLE
        // leaves key focus elsewhere, and LAYOUT_NO_LIMITS allows coordinates beyond the screen.
        params.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        params.format = PixelFormat.RGBA_8888
        // With LEFT|TOP gravity, layout x and y are offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT or Gravity.TOP

        mLayoutParams = params
        this.mGestureDetector = GestureDetector(context, TouchGestureListener())
        this.mAnimator = ValueAnimator.ofFloat(0f, 1f)
        // The duration is read once here, so later changes to ANIM_DURATION do not reach this
        // animator.
        this.mAnimator.duration = ANIM_DURATION
        this.mAnimator.interpolator = DecelerateInterpolator()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Children get the event first, but their result is ignored. Returning true consumes the
        // whole gesture.
        super.dispatchTouchEvent(ev)
        mGestureDetector.onTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                requestDisallowInterceptTouchEvent(true)
                // Only differences of nx and ny are used, so the half-size offset cancels out.
                nx = ev.rawX.toInt() - this.mViewWidth / 2
                ny = ev.rawY.toInt() - this.mViewHeight / 2
                mDownX = this.mTransX
                mDownY = this.mTransY
            }
            MotionEvent.ACTION_MOVE -> {
                val rx = ev.rawX.toInt() - this.mViewWidth / 2
                val ry = ev.rawY.toInt() - this.mViewHeight / 2
                // Example: rawX goes from 150 to 162, so dx = 12. If mTransX = 300, mViewWidth =
                // 60 and mParentWidth = 360, then clampX sees 312 + 60 > 360 and returns 0, so the
                // view stays put.
                val dx = rx - nx
                val dy = ry - ny
                nx = rx
                ny = ry
                mTransX += this.clampX(dx)
                mTransY += this.clampY(dy)
            }
            MotionEvent.ACTION_UP -> {
                mUpX = this.mTransX
                mUpY = this.mTransY
                startSnapAnimation()
            }
        }

        return true
    }

    open fun onSnapFinished() {}

    open fun startSnapAnimation() {
        // Stops a snap in progress so two animations never write the position at once.
        if (mAnimator.isRunning) {
            mAnimator.cancel()
        }
        mUpX = mTransX
        mUpY = mTransY
        computeSnapTarget()
        // The previous update and end listeners are removed before new ones are added, so each
        // frame runs one updater and onSnapFinished fires once per snap.
        mAnimator.removeAllUpdateListeners()
        mAnimator.removeAllListeners()
        mAnimator.addUpdateListener { animation ->
            val v = animation.animatedValue as Float
            // Linear interpolation from the release point to the target, with v from 0 to 1 eased
            // by the decelerate interpolator.
            mTransX = mUpX + (mAnimTargetX - mUpX) * v
            mTransY = mUpY + (mAnimTargetY - mUpY) * v
        }
        mAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onSnapFinished()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })
        mAnimator.start()
    }

    protected fun computeSnapTarget() {
        // Side is chosen by comparing the left edge with the centred position. Example: parent
        // 1080, width 200 gives a threshold of 440, so mUpX 500 snaps right to 1080 - 200 - 8*DP
        // (856 when DP is 3), and otherwise left to 8*DP.
        val snapRight = mUpX > (mParentWidth / 2 - width / 2)

        if (snapRight) {
            //吸靠右边
            mAnimTargetX = (mParentWidth - width - PADING_DISTANT * DP).toFloat()
        } else if (!snapRight) {
            ///吸靠左边
            mAnimTargetX = (PADING_DISTANT * DP).toFloat()
        }

        // Vertical position is kept as released.
        mAnimTargetY = mUpY
    }

    // Returning null leaves the view at its current position, 0,0 before any move.
    abstract fun getInitialPosition(pw: Int, ph: Int): Point?

    open fun clampX(dx: Int): Int {
        // Keeps mTransX within 0 to mParentWidth - mViewWidth by shrinking the step to reach the
        // nearer bound exactly.
        val newX = mTransX + dx
        var tempDx = dx
        if (newX < 0) {
            tempDx = (-mTransX).toInt()
        } else if (newX + mViewWidth > mParentWidth) {
            tempDx = mParentWidth - mViewWidth - mTransX.toInt()
        }

        return tempDx

    }

    open fun clampY(dy: Int): Int {
        val newY = mTransY + dy
        var tempDy = dy
        // 限制上下边界（类似 X）
        if (newY < 0) {
            tempDy = (-mTransY).toInt()
        } else if (newY + mViewHeight > mParentHeight) {
            // mParentHeight already excludes PADDING_BOTTOM, so the view stays above that bottom
            // band.
            tempDy = mParentHeight - mViewHeight - mTransY.toInt()
        }
        return tempDy
    }

    open fun onSingleTap() {}
    // Empty and not open, so a long press has no effect here.
    fun onLongPressed() {}

    inner class TouchGestureListener : GestureDetector.OnGestureListener {
        /**
         * Returning true from onDown makes GestureDetector keep tracking the gesture, so taps and
         * long presses are reported.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            onLongPressed()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return true
        }

        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTap()
            return true
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses screen size, not the parent's, because the view is positioned within the whole
        // screen.
        val pw = ScreenUtils.getScreenWidth()
        val ph = ScreenUtils.getScreenHeight() - PADDING_BOTTOM
        this.mParentWidth = pw
        this.mParentHeight = ph
        // height before this pass, to detect the first real measure
        val lastViewHeight = this.mViewHeight
        this.mViewHeight = getMeasuredHeight()
        this.mViewWidth = getMeasuredWidth()

        // Only the first pass where the height goes from 0 to positive sets the start position.
        // Later measures keep the user's placement.
        if (ph > 0 && lastViewHeight == 0 && this.getMeasuredHeight() > 0) {
            val point = getInitialPosition(pw, ph)
            point?.let {
                this.mTransX = it.x.toFloat()
                this.mTransY = it.y.toFloat()
            }
        }

    }

    var mTransY: Float = 0.toFloat()
        set(value) {
            field = value
            mLayoutParams.y = value.toInt()
            // A non-null parent means the view is attached to a window. Before that, only the
            // params change, and they take effect when the view is added.
            if (this.parent != null) {
                mWindowManager?.updateViewLayout(this, mLayoutParams)
            }

        }
    var mTransX: Float = 0.toFloat()
        set(value) {
            field = value
            mLayoutParams.x = value.toInt()
            if (this.parent != null) {
                mWindowManager?.updateViewLayout(this, mLayoutParams)
            }

        }

    open fun getWindowContext() = context

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always reports the event as handled.
        super.onTouchEvent(event)
        return true
    }
}
