/*
 * Shows a guide tip with a text line and a confirm button that asks the registered dismiss
 * listener to close the tip. Every child lookup goes through findCachedView, so a view found once
 * is reused rather than searched for again.
 */
package com.galvivo.views.widgets.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ddantxjia.android.R
import app.guide.TipView

class GuideViewImpl(context: Context) : RelativeLayout(context), TipView, View.OnClickListener {
    var viewCache = mutableMapOf<Int,View?>();
    var mView = LayoutInflater.from(context).inflate(R.layout.view_guide, this)
    private var callbackListener: TipView.DismissListener? = null

    init {
        findCachedView(R.id.tv_confirm )?.setOnClickListener(this)
    }

    /**
     * Wired only to the confirm button in init; with no listener set, a click does nothing.
     */
    override fun onClick(v: View?) {
        callbackListener?.onDismissRequest(null)
    }

    override fun setConfirmText(str: CharSequence?) {
        (findCachedView(R.id.tv_confirm ) as TextView?)?.text = str
    }

    override fun setICallbackListener(callbackListener: TipView.DismissListener?) {
        this.callbackListener = callbackListener
    }

    override fun setText(str: CharSequence?) {
        (findCachedView(R.id.tv_text ) as TextView?)?.text=str
    }

    override fun setType(type: Int) {
        // Type 0 hides the confirm button; any other value shows it.
        if (type == 0) {
            findCachedView(R.id.tv_confirm)?.visibility = View.GONE
        } else {
            findCachedView(R.id.tv_confirm)?.visibility = View.VISIBLE
        }
    }

    // Looks up a child view by id and caches the result
    fun findCachedView(id:Int) :View?{
        var targetView: View? = viewCache[id]
        // Only found views are cached, so a missing id is searched again on every call.
        if(targetView == null) {
            targetView = findViewById(id)
            if(targetView != null) {
                viewCache[id] = targetView
            }
        }
        return targetView
    }
}
