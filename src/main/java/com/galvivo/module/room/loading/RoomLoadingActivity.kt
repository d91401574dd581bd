/*
 * Shows a loading screen while the room socket connects, then hands off to the room detail screen.
 * initViews registers this screen as a socket listener and starts the connection. The first
 * onResume reads the launch intent and either enters the room at once, when the push connection is
 * already up, or stores the target in the pending fields. When the connection later finishes,
 * onConnectFinished uses those fields, so the room is entered from whichever side sees both a
 * connection and a target. A "title" extra adds a detail request and room creation before that
 * same hand-off.
 */
package com.galvivo.module.room.loading

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.device2.DeviceInfo
import app.dao.VideoRecordManager
import app.format.IntentUtil
import app.http.RxTransformers
import app.http.UrlUtils
import app.netsecurity.NetSecurityRequest
import app.player2.WeakHandler
import app.player2.WeakSubscriber
import app.player2.parseDramaDetail
import app.room.RoomSocketManager
import com.base.model.proto.ApiResultProto
import com.ddantxjia.android.R
import com.farsunset.cim.sdk.android.CIMEventListener
import com.farsunset.cim.sdk.android.CIMPushManager
import com.farsunset.cim.sdk.android.model.ReplyBody
import com.farsunset.cim.sdk.android.model.SentBody
import com.galvivo.base.BaseActivity
import com.galvivo.engineer.LogUtil
import com.galvivo.module.room.detail.RoomDetailActvity
import org.greenrobot.eventbus.EventBus
import org.reactivestreams.Subscription

class RoomLoadingActivity : BaseActivity(), View.OnClickListener, WeakHandler.MessageListener, CIMEventListener {
    private var statusText: TextView? = null

    private lateinit var appRoomName: TextView

    // 加载显示的进度
    private var progress = 0

    // 显示进度的Message.what
    private val progressMsgWhat = 1000

    private val doneMsgWhat = 1001

    // 消息处理
    private val presenter: WeakHandler = WeakHandler(this)
    /**
     * Set to false on the join path and to true on the create path, then forwarded to the detail
     * screen. It is a field so that onConnectFinished can forward the value chosen earlier in
     * handleIntent.
     */
    private var isJoinable = true
    /**
     * Makes handleIntent run once per instance, because onResume fires again on every return to
     * the foreground.
     */
    private var intentHandled = false

    /**
     * Removes the listener first so a later onConnectFinished cannot start the detail screen a
     * second time, then closes this screen and opens the detail screen in its place.
     */
    private fun enterRoomDetail(videoid: String?, roomId: String?, pwd: String?, isJoinable: Boolean) {
        RoomSocketManager.getInstance().removeListener(this)
        finish()
        RoomDetailActvity.startWithTracking(this, videoid, roomId, isJoinable, pwd)
    }

    /**
     * This runs from the first onResume only, not on later returns to the foreground. Intents without
     * "title" join an existing room; intents with "title" create the room first. Missing ids
     * default to 0 and are passed on as "0".
     */
    private fun handleIntent(i: Intent) {
        val roomId = i.getLongExtra("roomid", 0)
        val videoId = i.getLongExtra("videoId", 0)
        val pwd = i.getStringExtra("pwd")

        // 字体设置
        val typeface = Typeface.createFromAsset(assets, "fonts/zhenyangb.ttf") //参数一为AssetManager,参数二为路径
        appRoomName.setTypeface(typeface)
        appRoomName.setText(DeviceInfo.getAppName(this))
        if (!i.hasExtra("title")) {
            isJoinable = false
            // Checking the connection here covers the case where the connection finished before
            // the intent was read, when onConnectFinished saw empty pending fields and did
            // nothing.
            if (CIMPushManager.isConnected(baseContext)) {
                // 如果成功，则可以直接进入房间
                LogUtil.logWithTag("RoomSocketManager", "连接成功，进入房间")
                enterRoomDetail(videoId.toString(), roomId.toString(), pwd, isJoinable)
            } else {
                LogUtil.logWithTag("RoomSocketManager", "还没连接成功，赋值参数进行等待")
                // Example: roomid 42 while not yet connected stores "42" here, and the next
                // onConnectFinished enters room "42" with the stored video id and password.
                pendingRoomId = roomId.toString()
                pendingVideoId = videoId.toString()
                pendingPassword = pwd
            }
            return
        }
        isJoinable = true
        val title = i.getStringExtra("title")
        val des = i.getStringExtra("des")
        val param = java.util.HashMap<String, String>()
        param["id"] = roomId.toString()
        // Loads the details for the room id before creating the room. A null result, a non-success
        // code, data that does not parse or an empty video list returns without entering, so the
        // screen keeps waiting.
        NetSecurityRequest.getInstance().getDetail(param).compose(RxTransformers.resultHandler()).subscribe(object : WeakSubscriber<ApiResultProto.ApiResult?>() {

            override fun onCustomError(e: Throwable): Boolean {
                e.printStackTrace()
                return super.onCustomError(e)
            }

            override fun onSubscribe(subscription: Subscription) {
                super.onSubscribe(subscription)
            }

            override fun onResult(result: ApiResultProto.ApiResult?) {
                if (result == null || !UrlUtils.isSuccessCode(result.code.toInt())) {
                    return
                }
                val bean = result.data.parseDramaDetail() ?: return
                val videos = bean.getVideos()
                if (videos.isNullOrEmpty()) return
                // The cover thumbnail and the first video's source are used to create the room.
                // The callback's videoId and roomId shadow the intent values, so the ids returned
                // by creation are the ones passed on. The success flag is not checked here.
                VideoRecordManager.createChatRoom(this@RoomLoadingActivity, title, des, roomId, bean.coverImage.thumbnailPath, videos[0].source, pwd) { success, videoId, roomId ->
                    LogUtil.logWithTag("RoomSocketManager", "createRoom success")
                    if (CIMPushManager.isConnected(baseContext)) {
                        enterRoomDetail(videoId, roomId, pwd, isJoinable)
                    } else {
                        pendingRoomId = roomId
                        pendingVideoId = videoId
                        pendingPassword = pwd
                    }
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent))
        appRoomName = findViewById(R.id.room_app_name)
        if (Build.VERSION.SDK_INT >= 21) {
            val window = getWindow()
            val decorView = window.getDecorView()
            // 让应用的主体内容延伸到状态栏和导航栏下方
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.setSystemUiVisibility(option)
            window.setNavigationBarColor(Color.WHITE)
        }
        // The listener is added before connect so that onConnectFinished is not missed when the
        // connection completes quickly.
        RoomSocketManager.getInstance().addListener(this)
        RoomSocketManager.getInstance().connect(this)
    }

    override fun getLayoutId3(): Int {
        return R.layout.activity_loading_room
    }

    override fun getEventDispatchOrder(): Int {
        return 0
    }

    override fun onClick(v: View?) {
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // Formats the current progress value into the download string. Any other message code
            // is ignored.
            progressMsgWhat -> statusText?.setText(getString(R.string._task_on_download, progress))
            else -> {}
        }
    }

    override fun onMessageReceived(message: com.farsunset.cim.sdk.android.model.Message?) {
    }

    override fun onSendFinished(body: SentBody?) {
    }

    override fun onReplyReceived(body: ReplyBody?) {
    }

    override fun onNetworkChanged(info: NetworkInfo?) {
    }

    override fun onConnectionClosed() {
    }

    override fun onConnectFailed() {
    }

    /**
     * The connected flag is not consulted here. Only a non-empty pending room id, whether null or
     * "" is treated as empty, decides whether to enter.
     */
    override fun onConnectFinished(connected: Boolean) {
        LogUtil.logWithTag("RoomSocketManager", "onConnectFinished ... mRoomId=$pendingRoomId")
        if (!TextUtils.isEmpty(pendingRoomId)) {
            enterRoomDetail(pendingVideoId, pendingRoomId, pendingPassword, isJoinable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Also removes the listener when the screen closes without entering a room.
        RoomSocketManager.getInstance().removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (!intentHandled) {
            intentHandled = true
            handleIntent(intent)
        }
    }

    companion object {
        /**
         * Opens the join path because no "title" extra is set. Null ids are read back as 0 by
         * handleIntent.
         */
        fun start(context: Context, videoId: Long?, roomId: Long?, pwd: String?) {
            val i = Intent(context, RoomLoadingActivity::class.java)
            i.putExtra("roomid", roomId)
            i.putExtra("videoId", videoId)
            i.putExtra("pwd", pwd)
            IntentUtil.startActivitySafely(context, i)
        }

        /**
         * Opens the create path, since the "title" extra makes handleIntent request details and
         * create the room.
         */
        fun launchWithDetails(context: Context, title: String, des: String, roomId: Long, path: String, userId: Long, pwd: String) {
            val i = Intent(context, RoomLoadingActivity::class.java)
            i.putExtra("title", title)
            i.putExtra("des", des)
            i.putExtra("roomid", roomId)
            i.putExtra("them_path", path)
            i.putExtra("userid", userId)
            i.putExtra("pwd", pwd)
            IntentUtil.startActivitySafely(context, i)
        }
    }

    /**
     * The pending fields start as "", so onConnectFinished does nothing until handleIntent or the
     * creation callback fills them.
     */
    private var pendingVideoId: String? = ""

    private var pendingRoomId: String? = ""

    private var pendingPassword: String? = ""

}
