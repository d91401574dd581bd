/*
 * Draws a rounded, shadowed background for a FrameLayout using a Material MaterialShapeDrawable.
 * Corner radius and elevation are read once from the MaxShadowShapeLayout attributes at
 * construction, and the background then starts white. The readAttributes call must come before
 * initBackground, because setBgColor reads both values.
 */
package com.galvivo.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ShadowShapeLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private var cornerRadius = 0f
    private var elevation = 0f

    init {
        readAttributes(attrs)
        initBackground()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val a = context.obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.MaxShadowShapeLayout)
        // Index 1 is read as elevation and index 0 as corner radius, both defaulting to 0, which
        // is also what a view without attributes keeps: square corners and no shadow.
        elevation = a.getDimension(1, 0f)
        cornerRadius = a.getDimension(0, 0f)
        a.recycle()
    }

    fun initBackground() {
        setBgColor(Color.WHITE)
    }

    /**
     * Sets the background color.
     */
    fun setBgColor(color: Int) {
        // Create ShapeAppearanceModel with desired cornerSize
        val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setAllCornerSizes(cornerRadius).build()

        // Create MaterialShapeDrawable and initialize with the ShapeAppearanceModel
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        // A new drawable is built on each call, so changing the color keeps the radius and
        // elevation read at construction.
        shapeDrawable.setFillColor(ColorStateList.valueOf(color))
        shapeDrawable.elevation = elevation
        background = shapeDrawable
    }
}
