/*
 * Shows one row of the points history. bindData casts the item's data to PointRecord, shows its
 * mark and creation time, and picks an icon, colour and sign from the record type. applyCardTint
 * recolours one layer of the card background to the skin colour and runs on every bind and reset,
 * so the colour follows the current skin.
 */
package com.galvivo.card

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player2.AppContext
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardItemData
import com.galvivo.request.net.data.PointRecord
import skin.SkinManager
import java.text.SimpleDateFormat

class IntegralDetailsCardImpl(context: Context?) : AbsCardItemView(context) {
    private var titleView: TextView? = null
    private var timeView: TextView? = null
    private var detailsView: TextView? = null
    private var iconView: ImageView? = null
    private var cardLayout: ConstraintLayout? = null
    private var boundItem: CardItemData? = null
    val viewCache = mutableMapOf<Int, android.view.View>()

    override fun getLayoutId(): Int {
        return R.layout.card_integral_details
    }

    override fun onViewInflated(view: android.view.View?) {
        view?.let {
            // The icon, title and time ids come from another package's R class, so the inflated
            // layout must use those same ids.
            iconView = it.findViewById(com.kwad.sdk.R.id.icon)
            titleView = it.findViewById(com.kwad.sdk.R.id.title)
            timeView = it.findViewById(com.kwad.sdk.R.id.time)
            detailsView = it.findViewById(R.id.details)
            cardLayout = it.findViewById(R.id.integral_detail_card_layout)
        }
    }

    // Tints the second layer of the card background with the skin's card colour
    private fun applyCardTint() {
        try {
            // mutate keeps the colour filter from spreading to other views that share this
            // drawable's state; with no background the tint is skipped.
            val drawable = cardLayout?.background?.mutate() ?: return
            if (drawable !is android.graphics.drawable.StateListDrawable) return
            if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 the first state's drawable is read directly; older versions use
                // whichever state is current, which must also be a LayerDrawable.
                val layered = drawable.getStateDrawable(0) as android.graphics.drawable.LayerDrawable
                val layer = layered.getDrawable(1) ?: return
                if (layer is android.graphics.drawable.GradientDrawable) {
                    // SRC_IN keeps the layer's shape and alpha but replaces its colour with the
                    // skin card colour.
                    layer.setColorFilter(
                        SkinManager.getInstance().getColor(AppContext.context, R.color.skin_default_card_bg_color),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            } else {
                val layered = drawable.current as android.graphics.drawable.LayerDrawable
                val layer = layered.getDrawable(1) ?: return
                if (layer is android.graphics.drawable.GradientDrawable) {
                    layer.setColorFilter(
                        SkinManager.getInstance().getColor(AppContext.context, R.color.skin_default_card_bg_color),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            // A failed cast or bad layer index is only printed, and the background stays untinted.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun reset() {
        super.reset()
        applyCardTint()
    }

    override fun bindData(item: CardItemData?) {
        item?.let { cardData ->
            boundItem = cardData
            val record = cardData.data as PointRecord
            titleView?.text = record.mark
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // createTime is in seconds, so 60 becomes 60000 ms; the text uses the default locale
            // and time zone.
            timeView?.text = formatter.format(record.createTime * 1000L)
            applyCardTint()
            // A type other than 1 or 2 leaves the icon, colour and amount from whatever was shown
            // before.
            when (record.type) {
                1 -> {
                    iconView?.setImageResource(R.mipmap.add_integral)
                    detailsView?.setTextColor(context.resources.getColor(R.color.color_FF1C1C))
                    detailsView?.text = "+" + record.point
                }
                2 -> {
                    iconView?.setImageResource(R.mipmap.reduce_integral)
                    detailsView?.setTextColor(context.resources.getColor(R.color.color_ff999999))
                    detailsView?.text = "-" + record.point
                }
            }
        }
    }
}
