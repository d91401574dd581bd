/*
 * Renders one theme tile whose width is half of the screen width left after fixed dp insets.
 * bindData shows the theme's picture and name and styles the tile as selected only when
 * ThemeManager reports it as the current theme. Tapping the picture marks the tile selected, sends
 * event 1001 when an item was bound, and asks ThemeManager to switch to the bound theme. reset
 * re-tints the label background.
 */
package com.galvivo.card

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player2.AppContext
import app.player2.ImageLoader
import app.format.ScreenUtils
import app.device2.DensityUtils
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardItemData
import com.galvivo.module.theme.ThemeManager
import com.galvivo.request.net.data.ShareLinkInfo
import skin.SkinManager
import app.util2.DrawableUtils

/**
 * 主题中心
 */
class ThemeCenterCardImpl(context: Context?) : AbsCardItemView(context), View.OnClickListener {

    private var themeImage: ImageView? = null
    private var themeLabel: TextView? = null
    private var itemContainer: ConstraintLayout? = null
    private var themeBean: ShareLinkInfo? = null
    private var cardItemData: CardItemData? = null

    override fun getLayoutId(): Int {
        return R.layout.card_theme_center_item
    }

    override fun onViewInflated(view: View?) {
        if (view != null) {
            themeImage = view.findViewById(R.id.theme_img)
            themeLabel = view.findViewById(R.id.theme_label)
            itemContainer = view.findViewById(R.id.theme_item_container)
            themeImage?.setOnClickListener(this)

            // Example: on a 1080 px screen at density 3, 16*2 dp is 96 px and 8 dp is 24 px, so
            // the width is (1080 − 96 − 24) / 2 = 480 px.
            val width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(
                context, 16 * 2) - DensityUtils.dp2px(
                context, 8
            )) / 2
            // Throws if theme_item_container is missing or its parent does not give it
            // FrameLayout.LayoutParams.
            val layoutParams = itemContainer?.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = width
            itemContainer?.layoutParams = layoutParams
        }
    }

    override fun reset() {
        super.reset()
        themeLabel?.background?.let { background -> DrawableUtils.setTintColor(background, R.color.skin_default_focous_text_color) }
    }

    override fun bindData(item: CardItemData?) {
        if (item != null) {
            this.cardItemData = item
            // Data of another type throws ClassCastException; themeBean is then read with !!
            // below.
            themeBean = item.data as ShareLinkInfo
            ImageLoader.loadImage(themeImage, themeBean!!.picLink)
            themeLabel?.text = themeBean!!.name
            // Both branches set the container and label backgrounds, so a reused view never keeps
            // the previous theme's selection style.
            if (!ThemeManager.getInstance().isCurrentTheme(themeBean)) {
                itemContainer?.background = null
                themeLabel?.setBackgroundResource(R.drawable.bg_card_theme_label_unselected)
            } else {
                itemContainer?.setBackgroundResource(R.drawable.bg_card_item_use)
                themeLabel?.setBackgroundResource(R.drawable.bg_card_theme_label_selected)
                // The tint is applied after setBackgroundResource because that call replaces the
                // drawable being tinted.
                themeLabel?.background?.let { background -> DrawableUtils.setTintColor(background, R.color.skin_default_focous_text_color) }
            }
        }
    }

    override fun onClick(view: View?) {
        // Only themeImage has this listener, registered in onViewInflated.
        if (view != null) {
            itemContainer?.setBackgroundResource(R.drawable.bg_card_item_use)
            themeLabel?.setBackgroundResource(R.drawable.bg_card_theme_label_selected)
            themeLabel?.background?.let { background -> DrawableUtils.setTintColor(background, R.color.skin_default_focous_text_color) }
            // sendEvent is skipped when no item was bound, but switchTheme still runs, then with a
            // null themeBean and position −1.
            if (cardItemData != null) {
                sendEvent(1001)
            }

            ThemeManager.getInstance().switchTheme(
                AppContext.getContext(),
                themeBean,
                cardItemData?.position ?: -1
            )
        }
    }
}
