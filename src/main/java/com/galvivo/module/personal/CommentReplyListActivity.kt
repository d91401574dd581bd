/*
 * Shows the list of replies to the user's comments, with BaseListActivity driving it through the
 * overridden hooks. clearData looks up the header views and wires the back button. loadData
 * recolours those views and the page background from the current skin. getRequestUrl names the
 * endpoint, and parseCards turns the response JSON into cards rendered by CardFactories. The view
 * fields are set in clearData and only read in loadData. If loadData runs first, the safe calls
 * skip the colouring rather than crash.
 */
package com.galvivo.module.personal

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.format.IntentUtil
import app.player2.AppContext
import app.player2.applyGradientBackground
import com.ddantxjia.android.R
import com.google.gson.reflect.TypeToken
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adapter.core.CardItemView
import com.galvivo.base.BaseListActivity
import com.galvivo.feature.skin.widget.SkinStatefulLayout
import com.galvivo.request.net.data.ApiResponse
import com.galvivo.request.net.data.CommentPair
import app.ui3.CardFactories
import skin.SkinManager

class CommentReplyListActivity : BaseListActivity(), View.OnClickListener {

    /**
     * These stay null until clearData assigns them, and a missing id in the layout also leaves
     * them null; every use goes through a safe call.
     */
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var dividerView: View? = null
    private var stateLayout: SkinStatefulLayout? = null

    /**
     * Runs the base loading first, then applies skin colours. SRC_IN keeps the back icon's shape
     * but paints it entirely in the title colour.
     */
    override fun loadData() {
        super.loadData()
        backButton?.drawable?.setColorFilter(
            SkinManager.getInstance()
                .getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color),
            PorterDuff.Mode.SRC_IN
        )
        titleView?.setTextColor(
            SkinManager.getInstance()
                .getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color)
        )
        dividerView?.setBackgroundColor(
            SkinManager.getInstance().getColor(
                AppContext.getContext(),
                R.color.skin_default_page_title_divider_bg_color
            )
        )


        // The switch and direction resources go in by id, next to the base, start and end colours,
        // for applyGradientBackground to apply to the page.
        stateLayout?.let {
            applyGradientBackground(it,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end
            )
        }
    }

    /**
     * Binds the header views and the back click listener, and sets the title text; loadData relies
     * on these fields.
     */
    override fun clearData() {
        backButton = findViewById(R.id.image_back)
        backButton?.setOnClickListener(this)
        titleView = findViewById(R.id.tv_title)
        dividerView = findViewById(R.id.tv_line)
        stateLayout = findViewById(R.id.layout_state)
        titleView?.setText(R.string.item_title_common)
    }

    override fun getCardFactory(): CardFactory<*, out CardItemView<*>> {
        return CardFactories.getInstance()
    }

    /**
     * runCatching swallows any parse exception, so a null or malformed body yields whatever was
     * added before the failure, usually an empty list, instead of crashing.
     */
    override fun parseCards(json: String?): List<CardItemData> {
        val list: MutableList<CardItemData> = ArrayList()
        runCatching {
            val entity: ArrayList<CommentPair> =
                ApiResponse(json).parseAsType(ReplyListTypeToken().type)
            for (item in entity) {
                // 61: card type of a comment reply item
                list.add(CardItemData(61, item))
            }
        }
        return list
    }


    /**
     * The subclass keeps the generic type ArrayList<CommentPair> at runtime so Gson can build
     * typed items.
     */
    internal class ReplyListTypeToken : TypeToken<ArrayList<CommentPair>>()

    override fun onClick(view: View?) {
        /**
         * A null view gives a null id, which never equals the back button id, so the click is
         * ignored.
         */
        val id: Int? = view?.getId()
        if (id == R.id.image_back) {
            finish()
        }
    }

    override fun getRequestUrl(): String {
        return "/api/ex/v3/message/comment/replyList"
    }

    override fun getLayoutId3(): Int {
        return R.layout.activity_comment_reply_list
    }

    companion object {
        /**
         * Launches through IntentUtil with a plain intent carrying no extras; the list needs no
         * arguments.
         */
        fun start(context: Context) {
            IntentUtil.startActivitySafely(
                context,
                Intent(context, CommentReplyListActivity::class.java)
            )
        }
    }

}
