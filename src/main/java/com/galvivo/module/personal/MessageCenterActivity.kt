package com.galvivo.module.personal

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.context.NetworkUtils
import app.data.UnreadInfoHolder
import app.format.IntentUtil
import app.holder.ValueHolder
import app.player2.AppContext
import app.player2.LoginGate
import app.player2.applyGradientBackground
import app.player2.createSmallCornerBackground
import skin.SkinManager
import com.ddantxjia.android.R
import com.galvivo.base.BaseActivity
import com.galvivo.request.net.data.UnreadMsgInfo
import com.galvivo.request.utils.BaseSubscriber
import com.galvivo.request.utils.RequestApi
import com.galvivo.user.UserProvider
import com.galvivo.views.widgets.TextDrawableView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息中心
 */
class MessageCenterActivity : BaseActivity(), View.OnClickListener {
    private var titleView: TextView? = null
    private var markAllReadView : TextView? = null
    private var backImage: ImageView? = null
    private var feedbackMsgView: TextDrawableView? = null
    private var commentMsgView: TextDrawableView? = null
    private var rootLayout : RelativeLayout? = null
    private var contentLayout : RelativeLayout? = null
    private var feedbackDot : TextView? = null
    private var commentDot : TextView? = null

    private var awaitingReturn: Boolean = false   // 是否恢复

    override fun getLayoutId3(): Int {
        return R.layout.activity_message_center
    }

    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        backImage = findViewById(R.id.image_back)
        backImage?.setOnClickListener(this)

        titleView = findViewById(R.id.tv_title)
        titleView?.setText(R.string.message_center)

        commentMsgView = findViewById(R.id.tv_comment_msg)
        commentMsgView?.setOnClickListener(this)
        
        feedbackMsgView = findViewById(R.id.tv_feedback_msg)
        feedbackMsgView?.setOnClickListener(this)

        contentLayout = findViewById(R.id.message_content_layout)
        rootLayout = findViewById(R.id.message_center_layout)
        feedbackDot = findViewById(R.id.v_dot_feedback_msg)
        commentDot = findViewById(R.id.v_dot_common_msg)

        markAllReadView = findViewById(R.id.tv_title_more)
        markAllReadView?.visibility = View.VISIBLE
        markAllReadView?.setText(R.string.all_read)
        markAllReadView?.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_focous_text_color))
        markAllReadView?.setOnClickListener {
            // 仅在有未读消息时可点击
            if(it.alpha != 1.0f){
                return@setOnClickListener
            }

            markAllRead()
        }

        // 更新 Dot状态
        awaitingReturn = true
        updateRedDotStatus(IntentUtil.getSerializableExtra(intent, "data", UnreadMsgInfo::class.java))
    }

    private fun markAllRead() {
        if (!NetworkUtils.isNetworkConnected(this)){
            Toast.makeText(this, R.string.error_net_disable, Toast.LENGTH_SHORT).show()
            return;
        }

        RequestApi.getInstance().markAllMessagesRead(object :BaseSubscriber<String>(){
            override fun onNext(data: String) {
                super.onNext(data)
                runCatching {
                    runOnUiThread { updateRedDotStatus(null) }
                    EventBus.getDefault().post(ValueHolder(7))
                }
            }
        })
    }

    private fun updateRedDotStatus(unreadMsgInfo: UnreadMsgInfo?) {
        Log.d("MessageCenterActivity", "updateRedDotStatus ... ")
        if(null != unreadMsgInfo){
            if(unreadMsgInfo.commentUnreadCount > 0){
                commentDot?.text = unreadMsgInfo.commentUnreadCount.toString()
                commentDot?.visibility = View.VISIBLE

            }else{
                commentDot?.visibility = View.GONE
            }

            if(unreadMsgInfo.feedbackUnreadCount > 0){
                feedbackDot?.text = unreadMsgInfo.feedbackUnreadCount.toString()
                feedbackDot?.visibility = View.VISIBLE

            }else{
                feedbackDot?.visibility = View.GONE
            }

            markAllReadView?.alpha = if(unreadMsgInfo.hasNewMsg()) 1.0f else 0.3f;

        }else{
            feedbackDot?.visibility = View.GONE
            commentDot?.visibility = View.GONE
            markAllReadView?.alpha = 0.3f
        }
    }

    override fun loadData() {
        super.loadData()
        contentLayout?.background = createSmallCornerBackground(R.color.skin_default_card_bg_color)

        if(null != backImage){
            val d = backImage!!.drawable
            d?.setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN)
        }

        if(null != titleView){
            titleView!!.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color))
        }

        if(null != commentMsgView){
            commentMsgView?.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_main_text_color))
        }

        if(null != commentMsgView){
            commentMsgView?.setDrawableColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color))
        }

        if(null != feedbackMsgView){
            feedbackMsgView?.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_main_text_color))
        }

        if(null != feedbackMsgView){
            feedbackMsgView?.setDrawableColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_sub_text_color))
        }

        if(null != rootLayout)
            applyGradientBackground(rootLayout!!,
                R.id.skin_default_page_bg_gradient_switch, R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction, R.color.skin_default_page_bg_gradient_start, R.color.skin_default_page_bg_gradient_end
            )
    }

    override fun onClick(v: View?) {
        val id = v?.id ?: return;
        when(id){
            R.id.image_back->{ finish() }
            R.id.tv_comment_msg->{
                if (UserProvider.getInstance().isLogin()) {
                    awaitingReturn = true
                    CommentReplyListActivity.start(this)

                } else {
                    LoginGate.openLoginIfNeeded(this, resources.getString(R.string.login))
                }
            }

            R.id.tv_feedback_msg->{
                awaitingReturn = true
                FeedbackReplyListActivity.open(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if(awaitingReturn){
            awaitingReturn = false
            // 从回复列表页返回时，刷新消息中心
            EventBus.getDefault().post(ValueHolder(6))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadMsgEvent(unreadInfoHolder: UnreadInfoHolder?){
        updateRedDotStatus(unreadInfoHolder?.unreadInfo)
    }

    companion object launcher{
        fun start(context: Context, unreadMsgInfo: UnreadMsgInfo?){
            val intent = Intent(context, MessageCenterActivity::class.java)
            intent.putExtra("data", unreadMsgInfo)
            IntentUtil.startActivitySafely(context, intent)
        }
    }
}
