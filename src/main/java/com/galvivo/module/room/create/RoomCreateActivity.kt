/*
 * Runs the screen for creating a watch room: the user picks a drama, types a title, an optional
 * description and an optional password, and then moves on to the room loading page. initViews
 * wires the click listeners, the text watchers and the password keyboard action, and binds any
 * drama passed in the launching intent. openSearch starts the search page, and its result callback
 * passes the chosen drama to bindDrama. mDramaBean is the shared selection: only bindDrama sets
 * it, and createRoom checks it together with login, title and password before it finishes this
 * screen and starts the loading page.
 */
package com.galvivo.module.room.create

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ddantxjia.android.R
import com.galvivo.base.BaseActivity
import com.galvivo.bird.R as BirdR
import com.galvivo.engineer.LogUtil
import com.galvivo.module.room.loading.RoomLoadingActivity
import com.galvivo.module.search.ActivitySearch
import com.galvivo.request.net.data.DramaBean
import com.galvivo.user.UserProvider
import com.galvivo.views.widgets.TextDrawableView
import com.galvivo.views.widgets.ToastHelper
import app.format.IntentUtil
import app.player2.AppContext
import app.player2.ImageLoader
import app.player2.LoginGate
import app.player2.WeakHandler
import app.player2.applyGradientBackground
import app.player2.createPillMainButtonBackground
import resource.getBirdString
import app.room.InputValidator
import skin.SkinManager
import org.greenrobot.eventbus.EventBus

class RoomCreateActivity : BaseActivity(), View.OnClickListener, WeakHandler.MessageListener {

    private lateinit var mCoverImage: ImageView
    private lateinit var mTitle: EditText
    private lateinit var mDesc: EditText
    private lateinit var mTvTitle: TextView
    private lateinit var mTvEpisode: TextView
    private lateinit var mTvCount: TextView
    private lateinit var mPwd: EditText
    private var createRoomLayout: LinearLayout? = null
    private var mTvDownload: TextView? = null
    private var mImageBack: ImageView? = null
    private var downloadProgress: Int = 0
    private var mTvCreateRoom: TextView? = null
    /**
     * The selected drama. It stays null until bindDrama runs, and createRoom stops with a toast
     * while it is null.
     */
    private var mDramaBean: DramaBean?=null
    private val msgDownloadUpdate = 1000
    private val msgDownloadFinish = 1001

    /**
     * Delivers messages back to this activity's handleMessage through the
     * WeakHandler.MessageListener interface.
     */
    private val presenter = WeakHandler(this)

    override fun getLayoutId(): Int =
        R.layout.activity_create_room

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_select).setOnClickListener(this)
         mTvCreateRoom = findViewById(R.id.tv_create_room)
         mTvCreateRoom?.setOnClickListener(this)
        findViewById<View>(R.id.iv_delete).setOnClickListener(this)
        findViewById<View>(R.id.iv_show).setOnClickListener(this)
        findViewById<View>(R.id.iv_hide).setOnClickListener(this)
        mCoverImage = findViewById(R.id.iv_cover)
        createRoomLayout = findViewById(R.id.create_room_layout)
        mImageBack = findViewById(R.id.image_back)

        mTvTitle =  findViewById(R.id.tv_name)
        mTvEpisode = findViewById(R.id.tv_episode)
        mTitle = findViewById(R.id.et_title)
        mDesc = findViewById(R.id.et_content)
        mPwd = findViewById(R.id.et_pwd)
        mTvCount = findViewById(R.id.tv_count)

        // The keyboard's Next action on the password field submits the form by calling createRoom.
        // Returning true consumes the action, so the keyboard does not also move focus.
        mPwd.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Plain text input, so the password shows unmasked until iv_hide applies
        // PasswordTransformationMethod.
        mPwd.inputType = InputType.TYPE_CLASS_TEXT
        mPwd.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                createRoom()
                true
            } else {
                false
            }
        }
        // This runs before the title watcher below is attached, so bindDrama fills the preview
        // label itself instead of relying on the watcher.
        initDramaFromIntent(getIntent())

        // Caps what can be typed into the title at 20 characters.
        mTitle.setFilters(Array(1) { InputFilter.LengthFilter(20) })
        mTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Mirrors the title into the preview label and hides the label whenever the title is
            // empty.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(mTitle.getText().toString())){
                    mTvTitle.visibility=View.VISIBLE
                    mTvTitle.setText("房间名："+mTitle.getText())
                }else{
                    mTvTitle.visibility=View.GONE
                }
            }
        })
        mDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Shows the live description length, for example 12 characters gives "12/300".
                mTvCount.setText("" + mDesc.getText().toString().length + "/300")
            }
        })
        // On API 21 and above the content is laid out behind the status and navigation bars, and
        // the navigation bar is painted white.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.navigationBarColor = Color.WHITE
        }

    }

    /**
     * Applies skin colors once the views exist. The back icon is tinted with SRC_IN, the create
     * button gets a pill background, and the page gets a gradient background. The null checks are
     * needed because these view fields are nullable.
     */
    override fun loadData() {
        super.loadData()
        val backDrawable = mImageBack?.drawable
        if (backDrawable!=null){
            backDrawable.setColorFilter(
                SkinManager.getInstance().getColor(AppContext.getContext(),R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN)
        }
        mTvCreateRoom?.background=createPillMainButtonBackground()

        val createLayout=createRoomLayout

        if (createLayout!=null){
            applyGradientBackground(createLayout,
                R.id.skin_default_page_bg_gradient_switch,
                R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction,
                R.color.skin_default_page_bg_gradient_start,
                R.color.skin_default_page_bg_gradient_end
            )
        }

    }
    /**
     * Handle message.
     *
     * @param message the message
     */
    override fun handleMessage(message: Message?) {
        // A null message is ignored, and only msgDownloadUpdate is acted on.
        message?.let {
            when (it.what) {
                msgDownloadUpdate -> {
                    mTvDownload?.text = resources.getString(R.string._task_on_download, downloadProgress)
                }
            }
        }
    }

    /**
     * Handles every view registered in initViews. iv_show reveals the password text and iv_hide
     * masks it again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_create_room -> {
                createRoom()
            }

            R.id.tv_select -> {
                openSearch()
            }

            R.id.iv_delete -> {
                mTitle.setText("")
            }

            R.id.iv_show -> {
                mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())

            }

            R.id.iv_hide -> {
                mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance())

            }
        }
    }

    /**
     * Checks login and input, then opens the room loading page.
     */
    private fun createRoom() {
        // Read before the checks, but it is only used once every check below has passed.
        val userInfo = UserProvider.getInstance().userInfo
        if (!UserProvider.getInstance().isLogin) {
            LoginGate.openLoginIfNeeded(this, getBirdString(R.string.login))
            return
        }
        // The checks run in order: login, then selected drama, then non-empty title, then
        // password. The first failure returns without launching anything.
        if (mDramaBean==null){
            ToastHelper.showTextToast("请选择视频")
            return
        }
        if (TextUtils.isEmpty(mTitle.getText().toString())){
            ToastHelper.showTextToast("请填写房间标题")
            return
        }
        // The password is optional, so an empty field passes. A non-empty password must pass
        // isPasswordLengthValid, or createRoom returns here without showing a toast.
        if (!TextUtils.isEmpty(mPwd.getText().toString())&&!InputValidator.getInstance().isPasswordLengthValid(mPwd.getText().toString())){
            return;
        }
        // Finishing first keeps this form out of the back stack. The activity can still serve as
        // the launch context for the call below.
        finish()
        // The `!!` operators rely on the mDramaBean null check above. The drama id is sent as a
        // Long, along with its cover thumbnail path and the user's id.
        RoomLoadingActivity.launchWithDetails(
            this, mTitle.getText().toString(),
            mDesc.getText().toString(), mDramaBean?.id!!.toLong(),mDramaBean?.coverImage!!.thumbnailPath, userInfo.user.id, mPwd.getText().toString()
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Loads the cover and fills the title with the drama name only when the trimmed title is
     * blank, so a title the user typed is kept. The episode label uses the first video's episode,
     * for example name "X" with episode 3 gives "【X】 第3集", and falls back to episode 1 when there
     * are no videos. The bean is stored last.
     */
    private fun bindDrama(bean: DramaBean) {
        val dramaBean=bean
        ImageLoader.loadCoverImage(mCoverImage, dramaBean.coverImage.thumbnailPath)
        if (mTitle.getText().trim().isEmpty()){
            mTitle.setText(dramaBean.name)
        }
        LogUtil.logWithTag("doInitData", "----" +dramaBean)
        if (dramaBean.videos!=null&&dramaBean.videos.size>0){
            mTvEpisode.setText("【" + dramaBean.name + "】 " + "第" + dramaBean.videos.get(0).episode + "集")
        }else{
            mTvEpisode.setText("【" + dramaBean.name + "】 " + "第 1 集")
        }
        // Always refreshes and shows the preview, including when an existing title was kept and
        // the watcher did not fire.
        mTvTitle.setText("房间名："+mTitle.getText().trim())
        mTvTitle.visibility=View.VISIBLE
        mDramaBean=dramaBean
    }
    /**
     * If the search returns no "data" extra, such as a cancelled search, the previous selection
     * stays in place.
     */
    private fun openSearch(){
        val intent= Intent(this, ActivitySearch::class.java)
        intent.putExtra("from","from")
        startActivityWithCallback(intent) { requestCode, resultCode, data ->
                if (data != null && data.extras?.getSerializable("data") != null) {
                    bindDrama(data.extras?.getSerializable("data") as DramaBean)
                }
            }
    }
    /**
     * An intent without a DramaBean under "data" leaves mDramaBean null and instead shows the
     * SuperPlayerView view, looked up through findCachedView.
     */
    private fun initDramaFromIntent(intent: Intent?) {
        val bean = intent?.getSerializableExtra("data")
        if (bean is DramaBean) {
            bindDrama(bean)
        } else {
           findCachedView<TextDrawableView>(BirdR.id.SuperPlayerView)?.visibility=View.VISIBLE
        }
    }
    /**
     * Starts the screen with no drama extra, so the user must pick one through tv_select before a
     * room can be created.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, RoomCreateActivity::class.java)
            IntentUtil.startActivitySafely(context, intent)
        }
    }

    /**
     * Maps view ids to views after their first successful lookup. A miss is not stored, so a later
     * call for that id tries findViewById again.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id) // 查询并缓存
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast is unchecked because T is erased at runtime. A caller asking for the wrong view
        // type fails with ClassCastException where the result is used, not here.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

}
