/*
 * Draws a circular progress ring on top of its children: a faint full track, plus either a fixed
 * arc proportional to percent or a 60° arc that spins by redrawing every frame, chosen by
 * progressType. Colours, stroke width and inset come from ProgressView style attributes at
 * construction. onSizeChanged fits the ring's rectangle to the view, and each setter stores its
 * value then invalidates so dispatchDraw repaints.
 */
package com.galvivo.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ddantxjia.android.R
import app.device2.DensityUtils

class ProgressCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var progressType = 0
    private var percent = 0.0f

    private val strokeRect = RectF()
    private val mStroke = Paint()

    private var startAngle = 0f
    private var sweepAngle = 0f

    private var strokeWidth = 0f
    private var indeterminate = true
    private var spinSpeed = 0.007f
    private var progressValue = 0.5f
    private var currentProgress = 0f

    /**
     * 0xFF36ADFA exceeds Int.MAX_VALUE, so Kotlin types it as a Long, hence toInt(). 0x5F36ADFA
     * fits in an Int. Its lower alpha byte makes the track fainter than the arc.
     */
    private var frontColor = 0xFF36ADFA.toInt()
    private var backColor = 0x5F36ADFA
    private var density = 0f

    private var strokeRadius = 0f
    private var animationEnabled = true

    init {
        // Pixels per dp, used to scale the default 2dp stroke width and 1dp inset.
        density = DensityUtils.dpToPx(context, 1).toFloat()



        context.obtainStyledAttributes(attrs, R.styleable.ProgressView).apply {
            frontColor = getColor(R.styleable.ProgressView_frontColor, 0xFF36ADFA.toInt())
            backColor = getColor(R.styleable.ProgressView_backColor, 0x5F36ADFA)
            strokeWidth = getDimension(R.styleable.ProgressView_strokeWidth, 2 * density)
            strokeRadius = getDimension(R.styleable.ProgressView_strokeInset, 1 * density)
        }

        mStroke.apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
            isAntiAlias = true
            alpha = 100
            strokeWidth = this@ProgressCircleView.strokeWidth
        }

    }

    private fun drawDeterminate(canvas: Canvas) {


        mStroke.color = backColor
        canvas.drawOval(strokeRect, mStroke)
        mStroke.color = frontColor
        // The arc starts at -90°, the top, and sweeps clockwise by 360 * percent. For example,
        // percent 0.25 gives a 90° sweep ending at 3 o'clock.
        canvas.drawArc(strokeRect, -90f, 360 * percent, false, mStroke)
    }

    private fun drawIndeterminate(canvas: Canvas) {



        mStroke.color = backColor
        canvas.drawOval(strokeRect, mStroke)
        mStroke.color = frontColor

        // startAngle is a fraction of a turn. Each frame adds spinSpeed, 0.007, or 2.52°, and
        // after 143 frames it exceeds 1.0 and wraps to 0.
        sweepAngle = 60.0f
        canvas.drawArc(strokeRect, startAngle * 360, sweepAngle, false, mStroke)
        startAngle += spinSpeed

        if (startAngle > 1.0f) {
            startAngle = 0f
        }
    }

    private fun drawTrack(canvas: Canvas) {

        mStroke.color = backColor
        canvas.drawOval(strokeRect, mStroke)
    }

    /**
     * super runs first so the ring is painted over the child views.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // 0: fixed progress arc, 1: spinning arc redrawn every frame, -1: track only
        if (progressType == 0) {
            drawDeterminate(canvas)
        }
        if (progressType == 1) {
            drawIndeterminate(canvas)
            // Schedules the next frame, so the spin continues for as long as progressType stays 1.
            postInvalidate()
        }

        if (progressType == -1) {
            drawTrack(canvas)
        }



    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is centred on the oval's path, so insetting keeps it inside the view. With
        // the defaults of 2dp stroke and 1dp inset, the outer edge just touches the bounds.
        // Example: a 100px view with a 2px inset gives a rectangle from 2 to 98.
        strokeRect.set(0f, 0f, w.toFloat(), h.toFloat())
        strokeRect.inset(strokeRadius, strokeRadius)
        invalidate()
    }

    fun setPercent(percent: Float) {
        setProgress(percent)
    }

    /**
     * Only progressType decides what dispatchDraw paints, so the new value shows only while the
     * type is 0.
     */
    fun setProgress(value: Float) {


        percent = value
        indeterminate = false
        progressValue = value
        currentProgress = value
        invalidate()
    }

    fun setProgressBackgroundColor(value: Int) {
        backColor = value
        invalidate()
    }

    fun setProgressFrontColor(value: Int) {
        frontColor = value
        invalidate()
    }

    fun setProgressType(value: Int) {
        progressType = value
        invalidate()
    }
}
