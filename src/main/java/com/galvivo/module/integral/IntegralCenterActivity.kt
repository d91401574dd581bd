/*
 * Shows the user's point balance and a three-column grid of goods that can be bought with points,
 * and redeems the one the user taps. The base list class loads goods from SKU_LIST_URL, and
 * parseCards turns each entry into a type-69 card. Tapping a card reaches onCardEvent, which
 * remembers the goods and its position for redeem. Profile, balance and the first task come
 * separately from getInviteInfo, on every onResume and again after each successful redemption.
 * clearData and getHeaderView bind the views that updateInfoViews and applyPointsSkin write
 * through null-safe calls, so a view not yet bound is simply skipped.
 */
package com.galvivo.module.integral

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adapter.core.CardItemView
import com.galvivo.base.BaseListActivity
import com.galvivo.request.net.data.PointGoods
import com.galvivo.request.net.data.PointGoodsListResp
import com.galvivo.request.net.data.UserTaskInfo
import com.galvivo.request.utils.BaseSubscriber
import com.galvivo.request.utils.HttpClient
import com.galvivo.request.utils.RequestApi
import com.galvivo.user.UserProvider
import com.galvivo.views.GridSpacingIntegralItemDecoration
import com.galvivo.views.widgets.CustomRoundImageView
import com.galvivo.views.widgets.ToastHelper
import app.ui3.CardFactories
import ads.AdsManager
import skin.SkinManager
import app.api.ApiService
import app.device2.DensityUtils
import app.format.JsonHelper
import app.format.IntentUtil
import app.player2.AppContext
import app.player2.ImageLoader
import app.player2.applyGradientBackground
import app.player2.createOutlinedRewardButtonBackground
import app.player2.createPointsMainButtonBackground

class IntegralCenterActivity : BaseListActivity(), View.OnClickListener {
    private var bottomLayout: LinearLayout? = null
    private var centerLayout: FrameLayout? = null
    private var userNameView: TextView? = null
    private var headerTitleView: TextView? = null
    private var integralView: TextView? = null
    private var integralNumberView: TextView? = null
    private var redeemButton: Button? = null
    private var titleView: TextView? = null
    private var moreTitleView: TextView? = null
    private var descView: TextView? = null
    private var getPointsButton: Button? = null
    private var thumbView: CustomRoundImageView? = null
    /**
     * The goods last reported by onCardEvent; redeem does nothing while this is null.
     */
    private var selectedGoods: PointGoods? = null
    /**
     * Card position of the last selection, or -1 before any card has been tapped, so the first tap
     * refreshes no old item.
     */
    private var selectedPosition: Int = -1

    /**
     * A null info leaves every view unchanged. The name falls back to the logged-in username when
     * the nickname is empty. Only the first task fills the header title, the description and
     * IntegralTaskManager's reward type. An empty task list leaves those as they were.
     */
    private fun updateInfoViews(info: UserTaskInfo?) {
        if (info != null) {
            thumbView?.let { ImageLoader.loadAvatar(it, info.avatar) }
            integralView?.visibility = View.VISIBLE
            val loginInfo = UserProvider.getInstance().userInfo
            userNameView?.text = if (!TextUtils.isEmpty(info.nickname)) info.nickname else loginInfo?.user?.username
            integralNumberView?.text = info.point.toString()
            val tasks = info.taskList
            if (tasks.isNotEmpty()) {
                headerTitleView?.text = tasks[0]?.name
                descView?.text = tasks[0]?.describe
                IntegralTaskManager.getInstance().setRewardType(tasks[0].id)
            }
        }
    }

    /**
     * Sends the selected goodsId as a string. On success it shows a toast, reloads balance and
     * tasks through requestInfo, and asks IntegralTaskManager to refresh the power list. Errors
     * are left to BaseSubscriber's default onError.
     */
    private fun redeem() {
        val selected = selectedGoods
        if (selected != null) {
            HttpClient.getInstance().exchangeGoods(
                selected.goodsId.toString(),
                object : BaseSubscriber<String>() {
                    override fun onNext(data: String) {
                        super.onNext(data)
                        ToastHelper.getInstance().showToastNow("兑换成功")
                        requestInfo()
                        IntegralTaskManager.getInstance().fetchUserPowerList(null)
                    }
                }
            )
        }
    }

    /**
     * Fetches profile, balance and tasks for the header and top area. On error the page's stateful
     * layout switches to its empty state, whatever the goods list holds.
     */
    private fun requestInfo() {
        RequestApi.getInstance().getInviteInfo(object : BaseSubscriber<UserTaskInfo>() {
            override fun onNext(data: UserTaskInfo) {
                super.onNext(data)
                updateInfoViews(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                viewHolder?.statefulLayout?.showEmpty()
            }
        })
    }

    override fun getLayoutId3(): Int = R.layout.activity_integral_center_list

    override fun applySkin() {
        super.applySkin()
        applyPointsSkin()
    }

    override fun getPageSize(): Int = 30

    override fun isLoadingMore(): Boolean = false

    /**
     * Three goods per row; spacing between cells comes from the item decoration added in
     * clearData.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(this, 3)

    /**
     * Wraps every goods entry of PointGoodsListResp in a card of type 69 for CardFactories,
     * keeping their order. For example, three goods give three cards. A null parsed response or
     * null data yields an empty list.
     */
    override fun parseCards(json: String?): List<CardItemData> {
        val cards = ArrayList<CardItemData>()
        val resp = JsonHelper.getInstance().fromJson(json, PointGoodsListResp::class.java)
        val items = resp?.data
        if (items != null) {
            for (i in items.indices) {
                cards.add(CardItemData(69, items[i]))
            }
        }
        return cards
    }

    override fun getCardFactory(): CardFactory<*, out CardItemView<*>> {
        return CardFactories.getInstance()
    }

    /**
     * Binds the points button, title and description that updateInfoViews fills and
     * applyPointsSkin styles. Tapping the button asks IntegralTaskManager to request rights for
     * this activity.
     */
    override fun getHeaderView(): View {
        val layout: View = LayoutInflater.from(this).inflate(R.layout.layout_integral_header_view, null)
        getPointsButton = layout.findViewById(R.id.get_points)
        headerTitleView = layout.findViewById(com.kwad.sdk.R.id.title)
        descView = layout.findViewById(R.id.desc)
        getPointsButton?.setOnClickListener {
            IntegralTaskManager.getInstance().requestRights(this@IntegralCenterActivity) }
        return layout
    }

    /**
     * Binds the page views here; applyPointsSkin at the end needs them bound, otherwise its null-safe
     * calls skip them.
     */
    override fun clearData() {
        bottomLayout = findViewById(R.id.points_bottom_layout)
        titleView = findViewById(R.id.tv_title)
        integralView = findViewById(R.id.integral)
        findViewById<ImageView>(com.galvivo.bird.R.id.image_back)?.setOnClickListener(this)
        titleView?.setText(R.string.Integral_center)
        centerLayout = findViewById(R.id.point_center_layout)
        thumbView = findViewById(R.id.iv_thumb)
        userNameView = findViewById(R.id.integral_user_name)
        integralNumberView = findViewById(R.id.integral_number)
        redeemButton = findViewById(R.id.integral_redeem)
        // This listener is taken off again in onPause.
        viewHolder!!.recyclerView!!.addOnScrollListener(mOnScrollListener)
        redeemButton?.setOnClickListener { redeem() }
        moreTitleView = findViewById(R.id.tv_title_more)
        moreTitleView?.visibility = View.VISIBLE
        moreTitleView?.setText(R.string.integral_details)
        moreTitleView?.setOnClickListener { IntegralDetailsListActivity.IntegralDetailsLauncher.start(this) }
        // 8 dp is converted to pixels with the application context and used as the grid spacing.
        viewHolder!!.recyclerView!!.addItemDecoration(GridSpacingIntegralItemDecoration(DensityUtils.dp2px(AppContext.context, 8)))
        applyPointsSkin()
    }

    /**
     * Restyles the page from the current skin: it tints the back icon and sets backgrounds for the
     * redeem button, the page gradient, the outlined points button and the bottom bar. The status
     * bar takes the skin's text hue flag and the bottom bar's colour. It runs from clearData and
     * from applySkin, so a skin change restyles the page too.
     */
    private fun applyPointsSkin() {
        findViewById<ImageView>(com.galvivo.bird.R.id.image_back)
            ?.drawable
            ?.setColorFilter(
                SkinManager.getInstance().getColor(
                    AppContext.context,
                    R.color.skin_points_maintitle_text_color
                ),
                PorterDuff.Mode.SRC_IN
            )
        redeemButton?.background = createPointsMainButtonBackground()
        centerLayout?.let {
            applyGradientBackground(it,
                R.id.skin_points_page_bg_gradient_switch,
                R.color.skin_points_page_bg_color,
                R.id.skin_points_page_bg_gradient_direction,
                R.color.skin_points_page_bg_gradient_start,
                R.color.skin_points_page_bg_gradient_end
            )
        }
        getPointsButton?.background = createOutlinedRewardButtonBackground()
        bottomLayout?.setBackgroundColor(
            SkinManager.getInstance().getColor(
                AppContext.context,
                R.color.skin_points_bottom_float_bg_color
            )
        )
        applyStatusBar(
            SkinManager.getInstance().getBoolean(R.id.skin_points_statusbar_text_hue_mode),
            SkinManager.getInstance().getColor(
                AppContext.context,
                R.color.skin_points_bottom_float_bg_color
            )
        )
    }

    override fun getRequestUrl(): String = ApiService.SKU_LIST_URL

    /**
     * Releases the reward ads that initViews preloads.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsManager.getInstance().releaseRewardAds()
    }

    /**
     * Only a failure of type 1 switches to the empty state; other types keep the base handling.
     */
    override fun onLoadFailed(type: Int, e: Throwable?) {
        super.onLoadFailed(type, e)
        if (type == 1) {
            viewHolder?.statefulLayout?.showEmpty()
        }
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
    }

    override fun onPause() {
        super.onPause()
        // Removes the listener that clearData registered.
        viewHolder!!.recyclerView?.removeOnScrollListener(mOnScrollListener)
    }

    override fun onResume() {
        super.onResume()
        // Reloads balance and tasks every time the page comes back to the front.
        requestInfo()
    }

    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * The event value is used as the tapped card's position. If a different card was selected
     * before, its old adapter item is redrawn. For example, going from position 2 to position 5
     * redraws adapter item 3 and then stores 5. When listHelper is null the position stays
     * unchanged, but the goods are still stored. data must be a PointGoods, or the cast throws.
     */
    override fun onCardEvent(event: Int, data: Any?, view: AbsCardItemView?) {
        val helper = listHelper
        if (helper != null) {
            if (selectedPosition >= 0 && selectedPosition != event) {
                // adapter positions are shifted by one for the header view
                helper.adapter?.notifyItemChanged(selectedPosition + 1)
            }
            selectedPosition = event
        }
        selectedGoods = data as PointGoods
    }

    companion object launcher {
        fun start(context: Context) {
            IntentUtil.startActivitySafely(context, Intent(context, IntegralCenterActivity::class.java))
        }
    }

    /**
     * Preloads the points reward ad, which onDestroy releases.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        AdsManager.getInstance().preloadPointsRewardAd(this)
    }

    /**
     * Finishes only when the clicked view's id is R.id.image_back.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.image_back) finish()
    }
}
