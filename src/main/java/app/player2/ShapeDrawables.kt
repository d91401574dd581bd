/*
 * Builds skin-aware backgrounds as new GradientDrawable instances. Each one is filled, rounded and
 * sometimes stroked using colors read from SkinManager or AppContext at the moment of the call.
 * Those colors are copied into the drawable when it is built, so after a skin change a view keeps
 * its old colors until the factory is called again. applyGradientBackground and parseOrientation
 * work as a pair: a skin key chooses between a gradient and a solid fill, and an orientation name
 * stored in the skin sets the gradient direction. setDrawerTint recolors an existing layered
 * background in place, and blendColors mixes two colors into one opaque color.
 */
package app.player2

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import app.device2.DensityUtils
import com.ddantxjia.android.R
import com.galvivo.views.widgets.drawer.DrawerView
import skin.SkinManager

// ShapeDrawables.kt — 形状 Drawable 构建工具


/**
 * 卡片背景 Drawable（皮肤适配）
 */
fun createCardBackground(): Drawable {
    // Each call builds a fresh drawable, so a caller may change this one without affecting
    // backgrounds given to other views.
    val background = GradientDrawable()
    background.setColor(
        SkinManager.getInstance()
            .getColor(AppContext.getContext(), R.color.skin_detail_card_bg_color)
    )
    // The 4dp radius is converted to pixels, so corners look the same size on screens of any
    // density.
    background.setCornerRadius(
        DensityUtils.dpToPx(AppContext.getApplication(), 4).toFloat()
    )
    return background
}

/**
 * 设置抽屉视图背景色（使用 LayerDrawable 中的 GradientDrawable）
 */
fun setDrawerTint(view: DrawerView?, color: Int) {
    try {
        if (view != null && view.background != null) {
            // mutate() gives this view its own drawable state, so the color filter below does not
            // spread to other views that share the same loaded background resource.
            val drawable = view.background.mutate()
            if (drawable is LayerDrawable) {
                // Only the second layer (index 1) is tinted, and the other layers keep their look.
                // A layer list with a single layer makes this index invalid, which ends in the
                // catch blocks below.
                val gradientDrawable: Drawable? = drawable.getDrawable(1)
                if (gradientDrawable != null && gradientDrawable is GradientDrawable) {
                    // SRC_IN paints the given color only where the layer already has pixels, so
                    // the layer keeps its shape and alpha.
                    gradientDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        // Both catch blocks only print the stack trace, so on failure the drawer keeps its
        // previous background.
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 主按钮背景 Drawable（圆角矩形）
 */
fun createMainButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_6))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_default_main_btn_color)
    )
    return background
}

/**
 * 副按钮背景 Drawable
 */
fun createSubButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_6))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_default_sub_btn_color)
    )
    return background
}

/**
 * 药丸形主按钮背景 Drawable
 */
fun createPillMainButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_22))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_default_main_btn_color)
    )
    return background
}

/**
 * 通用圆角背景 Drawable（指定颜色资源）
 */
fun createRoundedBackground(colorResId: Int): Drawable {
    val background = GradientDrawable()
    background.setColor(AppContext.getThemedColor(colorResId))
    // GradientDrawable limits the corner radius to half of the shorter side when drawing, so this
    // 100dp radius gives fully rounded ends at normal view sizes.
    background.setCornerRadius(DensityUtils.dpToPx(AppContext.getApplication(), 100f).toFloat())
    return background
}

/**
 * 半透明药丸形背景 Drawable
 */
fun createTranslucentPillBackground(): Drawable {
    val color = SkinManager.getInstance()
        .getColor(AppContext.getContext(), R.color.skin_home_focous_text_color)
    // This keeps the skin color's RGB but replaces its alpha with 50 of 255, about 20% opacity.
    // For example, 0xFF3366CC becomes 0x323366CC.
    val translucentColor = Color.argb(50, Color.red(color), Color.green(color), Color.blue(color))
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_22))
    background.setColor(translucentColor)
    return background
}

/**
 * 带描边的卡片背景 Drawable
 * type 为 1：浅色背景 + 焦点描边
 * 其他：皮肤卡片背景色 + 焦点描边
 */
fun createStrokedCardBackground(type: Int): Drawable {
    // Any type other than 1, including 0 or a negative value, takes the skin-color branch.
    val bgColor: Int = if (type == 1) {
        AppContext.getThemedColor(R.color.color_fff2f5fa)
    } else {
        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_card_bg_color)
    }
    val background = GradientDrawable()
    background.setColor(bgColor)
    // The 1.3dp stroke is drawn in the skin focus color around the fill. dpToPx turns it into the
    // integer pixel width that setStroke takes.
    background.setStroke(
        DensityUtils.dpToPx(AppContext.getApplication(), 1.3f),
        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color)
    )
    background.setCornerRadius(
        DensityUtils.dpToPx(AppContext.getApplication(), 4).toFloat()
    )
    return background
}

/**
 * 带描边的标签背景 Drawable
 * type 为 1：灰色背景 + 白色描边
 * 其他：皮肤焦点色背景 + 白色描边
 */
fun createStrokedTagBackground(type: Int): Drawable {
    val bgColor: Int = if (type == 1) {
        AppContext.getThemedColor(R.color.color_ff999999)
    } else {
        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color)
    }
    val background = GradientDrawable()
    background.setColor(bgColor)
    // The outline is always white and 1.5dp wide. Only the fill depends on type.
    background.setStroke(
        DensityUtils.dpToPx(AppContext.getApplication(), 1.5f),
        SkinManager.getInstance().getColor(AppContext.getContext(), com.kwad.sdk.R.color.white)
    )
    background.setCornerRadius(
        DensityUtils.dpToPx(AppContext.getApplication(), 4).toFloat()
    )
    return background
}

/**
 * 带描边的副按钮背景 Drawable
 */
fun createStrokedSubButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_sub_btn_color)
    )
    background.setStroke(
        DensityUtils.dpToPx(AppContext.getApplication(), 1.5f),
        SkinManager.getInstance().getColor(AppContext.getContext(), com.kwad.sdk.R.color.white)
    )
    background.setCornerRadius(
        DensityUtils.dpToPx(AppContext.getApplication(), 4f).toFloat()
    )
    return background
}

/**
 * 根据皮肤配置解析 GradientDrawable 方向，未知时默认从上到下
 */
fun parseOrientation(themeIndex: Int): GradientDrawable.Orientation {
    // The skin stores the direction as a name and the match is case-sensitive, so any other
    // spelling or a missing entry falls to the else branch.
    val orientationName = SkinManager.getInstance().getOrientation(themeIndex)
    return when (orientationName) {
        "top_to_bottom" -> GradientDrawable.Orientation.TOP_BOTTOM
        "bottom_to_top" -> GradientDrawable.Orientation.BOTTOM_TOP
        "right_to_left" -> GradientDrawable.Orientation.RIGHT_LEFT
        "left_to_right" -> GradientDrawable.Orientation.LEFT_RIGHT
        else -> GradientDrawable.Orientation.TOP_BOTTOM
    }
}

/**
 * 搜索栏背景 Drawable（半透明圆角矩形）
 */
fun createSearchBarBackground(): Drawable {
    val baseColor = SkinManager.getInstance()
        .getColor(AppContext.getContext(), R.color.skin_home_top_search_bg_color)
    // Alpha is forced to 100 of 255, about 39% opacity, while the RGB of the skin color is kept.
    val translucentColor = Color.argb(100, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_16))
    background.setColor(translucentColor)
    return background
}

/**
 * 描边奖励按钮背景 Drawable
 */
fun createOutlinedRewardButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_16))
    // Stroke width 2 is in raw pixels, not dp, so the outline looks thinner on denser screens.
    background.setStroke(
        2,
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_points_reward_card_btn_text_color)
    )
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_points_reward_card_btn_bg_color)
    )
    return background
}

/**
 * VIP卡片渐变背景 Drawable（左右方向渐变，从left到right）
 */
fun createVipGradientBackground(): Drawable {
    val colors = intArrayOf(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_mine_vip_bg_gradient_start),
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_mine_vip_bg_gradient_end)
    )
    // The gradient runs left to right: index 0 is the start color at the left edge and index 1 is
    // the end color at the right.
    val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    background.setGradientType(GradientDrawable.LINEAR_GRADIENT)
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_34))
    return background
}

/**
 * 积分主按钮背景 Drawable（圆角矩形，纯色）
 */
fun createPointsMainButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_22))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_points_main_btn_color)
    )
    return background
}

/**
 * 积分卡片背景 Drawable（圆角矩形，带焦点色描边）
 */
fun createPointsCardBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_12))
    // Stroke width 3 is in raw pixels, unlike the dp-scaled strokes of the card and tag
    // backgrounds above.
    background.setStroke(3, SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_points_focous_text_color))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_points_card_bg_color)
    )
    return background
}

/**
 * 积分卡片背景 Drawable（无描边，纯填充）
 */
fun createPointsCardPlainBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_12))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_points_card_bg_color)
    )
    return background
}

/**
 * 积分卡片按钮背景 Drawable（胶囊形状）
 */
fun createPointsCardButtonBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_34))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_mine_points_card_btn_bg_color)
    )
    return background
}

/**
 * 排行标签背景 Drawable
 */
fun createRankTagBackground(): Drawable {
    val background = GradientDrawable()
    background.setCornerRadius(AppContext.getDimen(R.dimen.dp_4))
    background.setColor(
        SkinManager.getInstance().getColor(AppContext.getApplication(), R.color.skin_rank_tag_btn_color)
    )
    return background
}

/**
 * 渐变背景应用函数。
 * 如果 isGradient(gradientKey) 为 true，应用渐变色（起始色获取失败时使用白色）；
 * 否则使用纯色背景。
 *
 * @param view         目标视图
 * @param gradientKey  渐变开关 key
 * @param colorKey     纯色值 key
 * @param orientation  渐变方向 key
 * @param startColorKey 渐变起始色 key
 * @param endColorKey   渐变结束色 key
 */
fun applyGradientBackground(
    view: View,
    gradientKey: Int,
    colorKey: Int,
    orientation: Int,
    startColorKey: Int,
    endColorKey: Int
) {
    // The gradient key selects the branch. colorKey is read only for the solid fill, and the start
    // and end keys are read only for the gradient.
    if (SkinManager.getInstance().isGradient(gradientKey)) {
        val colors = IntArray(2)
        // Only the start color lookup is guarded. If it throws, colors[0] falls back to themed
        // white. An exception from the end color lookup below is not caught and reaches the
        // caller.
        val result = runCatching {
            colors[0] = SkinManager.getInstance().getColor(AppContext.getApplication(), startColorKey)
        }
        if (result.exceptionOrNull() != null) {
            colors[0] = AppContext.getThemedColor(com.kwad.sdk.R.color.white)
        }
        val endColor = SkinManager.getInstance().getColor(AppContext.getApplication(), endColorKey)
        // -1 is the ARGB int of opaque white (Color.WHITE), so a white end color takes the else
        // branch.
        if (endColor != -1) {
            colors[1] = endColor
        } else {
            colors[1] = -1
        }
        // The orientation argument is a skin index passed to parseOrientation, not a
        // GradientDrawable.Orientation, and unknown names give top-to-bottom. This drawable has no
        // corner radius.
        val gradientDrawable = GradientDrawable(parseOrientation(orientation), colors)
        view.background = gradientDrawable
    } else {
        val color = SkinManager.getInstance().getColor(AppContext.getApplication(), colorKey)
        // setBackgroundColor replaces any gradient drawable set by an earlier call on the same
        // view.
        view.setBackgroundColor(color)
    }
}

/**
 * 小圆角矩形背景（8dp圆角）。
 */
fun createSmallCornerBackground(colorKey: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.setCornerRadius(AppContext.getDimen(R.dimen.dp_8))
    // The fill comes from whatever key the caller passes, resolved through SkinManager when this
    // is called.
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getApplication(), colorKey))
    return drawable
}

/**
 * 极小圆角矩形背景（2dp圆角）。
 */
fun createTinyCornerBackground(colorKey: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.setCornerRadius(AppContext.getDimen(R.dimen.dp_2))
    drawable.setColor(SkinManager.getInstance().getColor(AppContext.getApplication(), colorKey))
    return drawable
}

/**
 * 半透明药丸形胶囊背景 Drawable（圆角200f，半透明搜索色）
 */
fun createCapsuleBackground(): Drawable {
    val baseColor = SkinManager.getInstance().getColor(
        AppContext.getContext(), R.color.skin_home_top_search_bg_color
    )
    // This uses the same alpha of 100 as the search bar background, but with a fixed radius
    // instead of a dimension resource.
    val translucentColor = Color.argb(100, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
    val background = GradientDrawable()
    // 200f is in raw pixels and is not converted from dp. Because the radius is limited to half of
    // the shorter side, small views still get round ends.
    background.setCornerRadius(200f)
    background.setColor(translucentColor)
    return background
}

/**
 * 颜色混合工具函数
 * color1 占 ratio 比例，color2 占 (1-ratio) 比例，结果不透明
 */
fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    // ratio is meant to lie between 0 and 1. Inside that range each blended channel stays between
    // 0 and 255.
    val inverseRatio = 1 - ratio
    // toInt() truncates. For example, blending red (255,0,0) with blue (0,0,255) at ratio 0.25
    // gives r = 63.75 → 63 and b = 191.25 → 191.
    val r = (Color.red(color1) * ratio + Color.red(color2) * inverseRatio).toInt()
    val g = (Color.green(color1) * ratio + Color.green(color2) * inverseRatio).toInt()
    val b = (Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio).toInt()
    // The alpha of both inputs is ignored, so the result is always fully opaque.
    return Color.argb(0xFF, r, g, b)
}
