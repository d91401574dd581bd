/*
 * Draws an animated loading bar as a horizontal line centred in the view: each frame while
 * animating, the line grows by 10 pixels and fades as it widens, then restarts from the configured
 * progress width. The constructor reads the colour, default size and starting width from XML
 * attributes, onMeasure sizes the view from those defaults, and onSizeChanged records the real
 * size and sets the stroke thickness. startAnimation begins a self-sustaining loop because onDraw
 * invalidates again on every frame while the flag is set.
 */
package com.galvivo.views.widgets.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ddantxjia.android.R
import java.lang.Math as MeasureUtils
import java.util.regex.Pattern

class DYLoadingView : View {

    private var paint = Paint()

    private var viewWidth = 0f

    private var viewHeight = 0f

    private var defaultWidth = 0f

    private var defaultHeight = 0f

    private var animating = false

    private var targetProgress =0

    private var currentProgress=0

    private var color:String? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        context!!.obtainStyledAttributes(attrs, R.styleable.DYLoadingView).apply {
            color=getString(R.styleable.DYLoadingView_loadingColor) ?: "#808080";
            defaultWidth=getDimension(R.styleable.DYLoadingView_defaultWidth, 600f);
            defaultHeight=getDimension(R.styleable.DYLoadingView_defaultHeight, 5f);
            targetProgress = getDimension(R.styleable.DYLoadingView_progressWidth, 100f).toInt();
            currentProgress=targetProgress;

            //决定了color参数必须为'#当为7个字符时的'形式，也是为了防止Color.parseColor(color)方法转换异常
            val pattern = Pattern.compile("^#[A-Fa-f0-9]{6}")
            // matches() requires the whole string to fit, so only an exact #RRGGBB value passes
            // and anything else reaches let and throws; the default #808080 passes.
            color?.takeUnless {
                val matcher = pattern.matcher(it)
                matcher.matches()
            }?.let {
                throw IllegalArgumentException("wrong color string type!")
            }
            recycle()
        }
        paint = Paint()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    private fun measureDimension(measureSpec: Int, isWidthMeasureSpec: Boolean): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            //精确模式时，返回specSize的值
            MeasureSpec.EXACTLY -> specSize
            //至多模式，返回默认值和specSize中较小的值
            MeasureSpec.AT_MOST -> {
                // Example: wrap_content with 1080 px available and a default width of 600 gives
                // min(600, 1080) = 600.
                val defaultSize = if (isWidthMeasureSpec) {
                    defaultWidth.toInt()
                } else {
                    defaultHeight.toInt()
                }
                MeasureUtils.min(defaultSize, specSize)
            }
            //不指定模式则返回默认值
            else -> if (isWidthMeasureSpec) {
                defaultWidth.toInt()
            } else {
                defaultHeight.toInt()
            }
        }
    }

    fun startAnimation(){
        animating=true;
        invalidate()
    }

    fun stopAnimation(){
        // Only clears the flag; onDraw then stops calling invalidate, so no further frames are
        // requested.
        animating=false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animating){
            // Example: with viewWidth 600 and progressWidth 100, the line grows 100, 110, and so
            // on up to 600, then drops back to 100 on the next frame.
            if (currentProgress < viewWidth){
                currentProgress += 10
            }else{
                currentProgress = targetProgress;
            }

            //透明度随进度增大而减小，限制在30~255之间
            val alpha = (255 - (255 * currentProgress / viewWidth)).run {
                if (this > 255) {
                    255f
                }else{
                    this
                }
            }.run {
                if (this < 30){
                    30.0f
                }else{
                    this
                }
            }

            // The lower bound of 30 keeps this at two hex digits (30 gives 1e, 255 gives ff),
            // which the ARGB string built below depends on.
            val colorRadix = Integer.toHexString(alpha.toInt())

            // Drops the leading # so the alpha digits can be prefixed; for example, alpha 7f with
            // #808080 gives #7f808080.
            val colorRealHex = color!!.substring(1,color!!.length)

            paint.color=  Color.parseColor("#${colorRadix}${colorRealHex}");

            // The line's vertical position uses defaultHeight, not the measured height.
            canvas.drawLine(viewWidth /2-currentProgress/2,defaultHeight/2,viewWidth /2+currentProgress/2,defaultHeight/2,paint)

            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureDimension(widthMeasureSpec, true),
                measureDimension(heightMeasureSpec, false))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        // A view narrower than progressWidth is rejected during layout.
        if (viewWidth < targetProgress) {
            throw IllegalArgumentException("the progressWidth must less than mWidth")
        }
        // A FILL_AND_STROKE line is as thick as the stroke, so the bar spans the full view height.
        paint.strokeWidth=viewHeight
    }

}
