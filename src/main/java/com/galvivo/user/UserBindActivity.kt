/*
 * Hosts the account-binding screen: a fragment declared in the layout does the form work, while
 * the activity wires and skins the header around it. initViews must run before loadData, because
 * loadData only recolors the views that initViews found and skips any that are null. Colors come
 * from SkinManager, and the header background is either a two-color gradient or a flat color
 * depending on a skin flag. Activity results are passed on to the embedded fragment.
 */
package com.galvivo.user

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.player2.AppContext
import com.galvivo.base.BaseActivity
import skin.SkinManager

/**
 * 绑定账号activity
 */
class UserBindActivity : BaseActivity(), View.OnClickListener {
    private var bindFragment: UserBindFragment? = null
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var divider: View? = null
    private var gradientLayout: LinearLayout? = null

    override fun getLayoutId3(): Int =
        R.layout.user_bind_activity

    override fun initViews(savedInstanceState: Bundle?) {
        // The fragment is looked up once here and kept for onActivityResult. If the layout holds
        // nothing under this id, the reference stays null and results are not forwarded.
        bindFragment = supportFragmentManager.findFragmentById(R.id.fragmentId) as UserBindFragment?
        backButton = findViewById(R.id.loginBackButtonId)
        divider = findViewById(R.id.dividerId)
        if (backButton != null) {
            backButton!!.setOnClickListener(this)
        }
        titleView = findViewById(R.id.titleId)
        if (titleView != null) {
            titleView!!.setText(R.string.titleString)
        }
        gradientLayout = findViewById(R.id.backButtonId)
    }

    override fun loadData() {
        super.loadData()
        if (divider != null) {
            divider!!.setBackgroundColor(
                SkinManager.getInstance().getSkinColor(
                    AppContext.getContext(),
                    R.color.dividerColor
                )
            )
        }
        // SRC_IN keeps the icon's shape from its alpha and replaces its color with the skin text
        // color, so the back arrow follows the theme.
        if (backButton != null && backButton!!.drawable != null) {
            backButton!!.drawable.setColorFilter(
                SkinManager.getInstance().getSkinColor(
                    AppContext.getContext(),
                    R.color.textColor
                ), PorterDuff.Mode.SRC_IN
            )
        }
        if (titleView != null) {
            titleView!!.setTextColor(
                SkinManager.getInstance().getSkinColor(
                    AppContext.getContext(),
                    R.color.textColor
                )
            )
        }
        if (gradientLayout != null) {
            if (SkinManager.getInstance().isGradientEnabled(R.id.gradientEnabledId)) {
                val gd = GradientDrawable()
                var startColor = -1
                // If reading the skinned start color throws, the themed error color is used
                // instead, so the gradient is still built.
                runCatching {
                    startColor = SkinManager.getInstance().getSkinColor(
                        AppContext.getApplication(),
                        R.color.gradientStartColor
                    )
                }.onFailure {
                    startColor = AppContext.getThemedColor(R.color.errorColor)
                }
                val endColor = SkinManager.getInstance().getSkinColor(
                    AppContext.getApplication(),
                    R.color.gradientEndColor
                )
                val gradInt = IntArray(2)
                gradInt[0] = startColor
                if (endColor != -1) {
                    gradInt[1] = endColor
                } else {
                    gradInt[1] = -0x1
                }
                // The orientation comes from a skin string, with TOP_BOTTOM as the fallback in
                // getGradientOrientation.
                gd.orientation = getGradientOrientation(R.id.gradientOrientationId)
                gd.colors = gradInt
                gradientLayout!!.background = gd
            } else {
                // With gradients off, the layout gets one flat skin background color instead.
                val bgColor = SkinManager.getInstance().getSkinColor(
                    AppContext.getApplication(),
                    R.color.backgroundColor
                )
                gradientLayout!!.setBackgroundColor(bgColor)
            }
        }
    }

    /**
     * 获取渐变类型
     */
    fun getGradientOrientation(`val`: Int): GradientDrawable.Orientation {
        // Maps the skin's orientation name to a GradientDrawable orientation, for example
        // "right_to_left" gives RIGHT_LEFT. A null or unrecognized name falls through to
        // TOP_BOTTOM.
        val gradientOrientation = SkinManager.getInstance().getSkinString(`val`)
        if (gradientOrientation != null) {
            when (gradientOrientation) {
                "top_to_bottom" -> return GradientDrawable.Orientation.TOP_BOTTOM
                "right_to_left" -> return GradientDrawable.Orientation.RIGHT_LEFT
                "bottom_to_top" -> return GradientDrawable.Orientation.BOTTOM_TOP
                "left_to_right" -> return GradientDrawable.Orientation.LEFT_RIGHT
                else -> {}
            }
        }
        return GradientDrawable.Orientation.TOP_BOTTOM
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calls super first, then hands the same request code, result code and data to the
        // fragment.
        super.onActivityResult(requestCode, resultCode, data)
        if (bindFragment != null) {
            bindFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.loginBackButtonId) {
            finish()
        }
    }

    companion object {
        /**
         * Opens the screen with an explicit intent and no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, UserBindActivity::class.java)
            context.startActivity(starter)
        }
    }
}
