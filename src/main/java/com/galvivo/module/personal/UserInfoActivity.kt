/*
 * Shows the signed-in user's avatar, nickname and username, themes the page from SkinManager
 * colours, and refreshes those views when a matching EventBus event arrives. initViews registers
 * for events, fills the views from UserProvider and asks the server for the avatar config;
 * onDestroy unregisters. The config response is cached in MmkvStore, shows or hides the
 * more-avatar arrow and moves the avatar frame to match. An avatar tap reuses that cached config,
 * or fetches it again and opens the selector once it arrives. Views reached by id go through
 * viewCache, so each one is looked up only once.
 */
package com.galvivo.module.personal

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ddantxjia.android.R
import com.galvivo.base.BaseActivity
import com.galvivo.bird.R.id as birdId
import com.galvivo.request.net.data.ApiResponse
import com.galvivo.request.net.data.ConfigAvatar
import com.galvivo.user.UserProvider
import com.galvivo.user.net.UserResp
import com.galvivo.views.widgets.RoundFrameLayout
import com.galvivo.views.widgets.TextDrawableView
import hardware.MmkvStore
import app.format.IntentUtil
import app.holder.ValueHolder
import app.http.BaseSubscriber
import app.player2.AppContext
import app.player2.ImageLoader
import app.player2.applyGradientBackground
import app.player2.createSmallCornerBackground
import skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * All views are nullable because they are only assigned in initViews.
     */
    private var imageBack: ImageView? = null
    private var titleView: TextView? = null
    private var tvLine: View? = null
    private var infoLayout: LinearLayout? = null
    private var usernameTextView: TextView? = null
    private var nicknameTextView: TextDrawableView? = null
    private var userInfoLayout: RelativeLayout? = null
    private var ivThumb: ImageView? = null
    override fun initViews(savedInstanceState: Bundle?) {
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this)
        imageBack = findViewById(R.id.image_back)
        tvLine = findViewById(R.id.tv_line)
        imageBack?.setOnClickListener(this)
        findViewById<View>(R.id.ll_avatar).setOnClickListener(this)
        ivThumb = findViewById(R.id.iv_thumb)
        infoLayout = findViewById(R.id.info_layout)
        titleView = findViewById(R.id.tv_title)
        titleView?.setText(R.string.my_info)
        usernameTextView = findViewById(R.id.tv_username)
        userInfoLayout = findViewById(R.id.user_info_layout)
        nicknameTextView = findViewById(R.id.tv_nickname)
        nicknameTextView?.setOnClickListener(this)
        // The avatar comes from userDetail and the names from user; either may be null, and then
        // those views keep their layout defaults.
        val cUserInfo = UserProvider.getInstance().userDetail
        if (cUserInfo != null) {
            ImageLoader.loadAvatar(ivThumb, cUserInfo.getAvatar())
        }
        val user = UserProvider.getInstance().user
        if (user != null) {
            nicknameTextView?.setText(user.getNickname())
            usernameTextView?.setText(user.getUsername())
        }
        // false only updates the arrow and layout; the selector is never opened while the page is
        // still loading.
        loadAvatarConfig(false)
    }

    /**
     * All colours are resolved from SkinManager at this point, so a skin change shows up whenever
     * this runs again.
     */
    override fun loadData() {
        super.loadData()
        usernameTextView?.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color))
        nicknameTextView?.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color))
        nicknameTextView?.setDrawableColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color))
        infoLayout?.setBackground(createSmallCornerBackground(R.color.skin_default_card_bg_color))
        (getCachedView(birdId.iv_avatar_more) as ImageView?)?.drawable?.setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color), PorterDuff.Mode.SRC_IN)
        imageBack?.drawable?.setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN)
        tvLine?.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_page_title_divider_bg_color))
        titleView?.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color))
        userInfoLayout?.let {
            applyGradientBackground(
                it,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end
            )
        }
    }

    /**
     * Overload that uses findViewById as the factory, so the first call per id does the lookup and
     * later calls hit viewCache.
     */
    fun getCachedView(resId: Int): View? {
        return getCachedView(
            resId
        ) { id: Int -> findViewById(id) }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.image_back -> finish()
            R.id.ll_avatar -> onAvatarClick()
            R.id.tv_nickname -> ActivityMiniEditor.start(this, 1)
            else -> {}
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode keeps the view updates on the UI thread. Only value 4 is handled, and the
     * data is read again from UserProvider rather than taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: ValueHolder) {
        if (event.value == 4) {
            val curUserInfo = UserProvider.getInstance().userInfo ?: return
            val cUser = curUserInfo.user
            if (cUser != null) {
                val nickname = cUser.getNickname()
                // A null nickname leaves the current text in place.
                if (nickname != null) {
                    nicknameTextView?.setText(nickname)
                }
            }
            val cUserDetail = curUserInfo.userDetail
            if (cUserDetail != null) {
                // The scale type is set before the new avatar loads, so the refreshed image is
                // fitted inside the view.
                ivThumb?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                ImageLoader.loadAvatar(ivThumb, cUserDetail.getAvatar())
            }
        }
    }

    /**
     * openSelector is true only when a tap found no cached config; the selector then opens after
     * this fetch succeeds, and only if isEnable.
     */
    private fun loadAvatarConfig(openSelector: Boolean) {
        UserProvider.getInstance().requestAvatarList(object : BaseSubscriber<String?>() {
            override fun onCustomError(e: Throwable): Boolean {
                return super.onCustomError(e)
            }

            override fun onResult(s: String?) {
                val apiResponse = ApiResponse(s)
                // A failed or unsuccessful response changes nothing and caches nothing, so the
                // next avatar tap triggers another fetch.
                if (apiResponse.isSuccess()) {
                    val confAvatar = apiResponse.parseAs(ConfigAvatar::class.java)
                    // onAvatarClick reads this back with the same key, so both places must use the
                    // same string.
                    MmkvStore.getInstance().saveObject(confAvatar, "app.config.userAvatar")
                    (getCachedView(birdId.iv_avatar_more) as ImageView).setVisibility(if (confAvatar.isEnable) View.VISIBLE else View.GONE)
                    val vgMoreAvatar =
                        getCachedView(birdId.fl_avatar) as RoundFrameLayout?
                    (vgMoreAvatar?.getLayoutParams() as RelativeLayout.LayoutParams).let {
                        if (confAvatar.isEnable) {
                            it.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            it.addRule(RelativeLayout.LEFT_OF, R.id.v_more_avatar)
                        } else {
                            it.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }
                    if (openSelector && confAvatar.isEnable) {
                        AvatarSelectorActivity.start(this@UserInfoActivity, confAvatar)
                    }
                }
            }
        })
    }

    private fun onAvatarClick() {
        // conf is null until a fetch has succeeded and cached it. If it is present but disabled,
        // the tap does nothing.
        var conf = MmkvStore.getInstance().getObject(ConfigAvatar::class.java, "app.config.userAvatar")
        if (conf == null) {
            loadAvatarConfig(true)
            return
        }
        if (conf.isEnable) {
            AvatarSelectorActivity.start(this, conf)
        }
    }

    protected override fun getLayoutId3(): Int = R.layout.activity_user_info
    /**
     * Keyed by resource id. Because getOrPut treats a stored null as missing, an id that finds no
     * view is looked up again on every call.
     */
    private val viewCache: MutableMap<Int?, View?> = mutableMapOf()
    fun getCachedView(key: Int, factory: (Int) -> View?): View? {
        return viewCache.getOrPut(key) { factory(key) }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            IntentUtil.startActivitySafely(context, Intent(context, UserInfoActivity::class.java))
        }
    }
}
