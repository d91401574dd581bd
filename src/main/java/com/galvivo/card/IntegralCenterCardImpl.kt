/*
 * Shows a selectable points-shop card. onViewInflated grabs the text views and container once and
 * makes the card its own click listener. bindData casts the item's data to PointGoods, shows its
 * points, name and description, and puts the card into the unselected look. A click forwards the
 * bound item, switches to the highlighted background and shows the selected label. Only a later
 * bind or reset returns the card to the plain look.
 */
package com.galvivo.card

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.player2.createPointsCardBackground
import app.player2.createPointsCardPlainBackground
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardItemData
import com.galvivo.request.net.data.PointGoods

class IntegralCenterCardImpl(context: Context?) : AbsCardItemView(context), View.OnClickListener {
    private var titleView: TextView? = null
    private var awardView: TextView? = null
    private var labelView: TextView? = null
    private var descView: TextView? = null
    private var containerLayout: ConstraintLayout? = null
    private var boundItem: CardItemData? = null
    val viewCache = mutableMapOf<Int, android.view.View>()

    override fun getLayoutId(): Int {
        return R.layout.card_integral_center_item
    }

    override fun onViewInflated(view: android.view.View?) {
        view?.let {
            titleView = it.findViewById(R.id.integral_title)
            awardView = it.findViewById(R.id.integral_award)
            labelView = it.findViewById(R.id.integral_label)
            descView = it.findViewById(R.id.integral_desc)
            containerLayout = it.findViewById<ConstraintLayout>(R.id.integral_container)?.apply {
                setOnClickListener(this@IntegralCenterCardImpl)
            }
        }
    }

    override fun reset() {
        super.reset()
        containerLayout?.background = createPointsCardPlainBackground()
    }

    override fun bindData(item: CardItemData?) {
        item?.let { cardData ->
            boundItem = cardData
            // The item's data must be a PointGoods; the cast throws ClassCastException otherwise.
            val goods = cardData.data as PointGoods
            // Restores the plain background and hides the label, so a recycled card that was
            // clicked earlier does not keep its selected look.
            containerLayout?.background = createPointsCardPlainBackground()
            labelView?.visibility = android.view.View.GONE
            awardView?.text = goods.point.toString()
            titleView?.text = goods.goodsName
            descView?.text = goods.describe
        }
    }

    override fun onClick(view: android.view.View?) {
        boundItem?.let {
            // The listener gets the bound position and the raw PointGoods. Nothing is sent
            // if no item has been bound yet.
            sendEventWithData(it.position, it.data)
        }
        // The highlight is applied even when no item is bound.
        containerLayout?.background = createPointsCardBackground()
        labelView?.visibility = android.view.View.VISIBLE
        labelView?.text = context.getString(R.string.integral_card_item_label_selected)
    }
}
