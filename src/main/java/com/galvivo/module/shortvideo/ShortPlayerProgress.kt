/*
 * A progress bar for the short player that sets its own colours and stroke width and draws no
 * thumb.
 */
package com.galvivo.module.shortvideo

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.galvivo.player.views.LayoutProgress

class ShortPlayerProgress(context: Context?, attrs: AttributeSet?) : LayoutProgress(context, attrs) {

    /**
     * The values are assigned before super.initDensity runs, so that setup sees them.
     */
    override fun initDensity() {
        progressColor = 0x2F000000
        segmentColor = 0x4FFFFFFF
        stopDotColor = 0xafffffffL.toInt()
        playedColor = 0xbfffffffL.toInt()
        strokeWidth = 4
        super.initDensity()
    }

    override fun drawThumb(canvas: Canvas) {
        //no thumb to draw
    }
}
