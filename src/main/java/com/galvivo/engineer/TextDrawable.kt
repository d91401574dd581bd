/*
 * Draws a short text label on a filled box sized to the text, optionally pinned to the right edge
 * of the canvas.
 */
package com.galvivo.engineer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint

class TextDrawable : Drawable {
    private val text: String
    private val paint: TextPaint
    private val backgroundColor: Int = -0x70000001
    private val bounds: RectF
    private val baselineY: Float
    private val alignRight: Boolean

    /**
     * The box is the measured text width plus 4 px wide and the font's top-to-bottom height plus 4
     * px tall, at a fixed 24 px text size. baselineY centers the glyphs vertically: with ascent
     * -22 and descent 6 it lies 8 px below the box's center.
     */
    constructor(text: String, color: Int = -0x10000, alignRight: Boolean = false) {
        this.text = text
        this.alignRight = alignRight
        paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = 24f  // 注意：使用像素单位
        paint.color = color

        // 动态计算文本尺寸
        val textWidth = paint.measureText(text)
        val padding = 4f
        val fontMetrics = paint.fontMetrics
        val textHeight = fontMetrics.bottom - fontMetrics.top + padding

        bounds = RectF(0f, 0f, textWidth + padding, textHeight)
        baselineY = bounds.centerY() - (paint.ascent() + paint.descent()) / 2
    }

    override fun draw(canvas: Canvas) {
        val saveCount = canvas.save()
        try {

            // The save and restore pair undoes the translate and clip below, so drawColor fills
            // only the box and later drawing on the canvas is unaffected.
            val textBounds = bounds

            // 右对齐处理
            if (alignRight) {
                // Right alignment shifts the box so it ends 8 px before the clip's right edge,
                // e.g. a 100 px box in a 500 px clip starts at x = 392.
                val viewWidth = canvas.clipBounds.right
                canvas.translate(viewWidth - textBounds.width() - 8, 0f)
            }

            // 裁剪绘制区域
            canvas.clipRect(textBounds)

            // 绘制背景
            canvas.drawColor(backgroundColor)

            // 居中绘制文本
            val textX = textBounds.left + 2
            canvas.drawText(text, textX, baselineY, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Reports the background's alpha byte; ushr keeps it in 0..255 even though the color is a
     * negative Int.
     */
    override fun getAlpha(): Int {
        return (backgroundColor ushr 24)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
