package com.galvivo.module.personal

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.NetworkUtils
import app.format.IntentUtil
import app.holder.ValueHolder
import app.player2.AppContext
import app.player2.applyGradientBackground
import skin.SkinManager
import app.ui3.CardFactories
import com.ddantxjia.android.R
import com.google.gson.reflect.TypeToken
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adapter.core.CardItemView
import com.galvivo.base.BaseListActivity
import com.galvivo.feature.skin.widget.SkinStatefulLayout
import com.galvivo.request.net.data.ApiResponse
import com.galvivo.request.net.data.FeedbackContainer
import com.galvivo.request.utils.BaseSubscriber
import com.galvivo.request.utils.HttpClient
import org.greenrobot.eventbus.EventBus

class FeedbackReplyListActivity : BaseListActivity(), View.OnClickListener {
    private var backImage: ImageView? = null
    private var titleView: TextView? = null
    private var titleDivider: View? = null
    private var stateLayout : SkinStatefulLayout? = null

    private val scrollListener : RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // 滚动停止时检查一次
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                val hasViewed = listHelper?.run {
                    adapter?.run {
                        !items.isEmpty()
                    }
                } ?: false;

                if (hasViewed){
                    // 查找当前可见区额的 Items 的IDS
                    val ids = collectVisibleIds()
                    markRepliesRead(ids)
                }
            }
        }
    }

    private fun collectVisibleIds(): String {
        // 查找可见区域的 Items
        var ids = ""
        val lm = listHelper.recyclerView.layoutManager
        if(lm is LinearLayoutManager){
            var firstPos = lm.findFirstVisibleItemPosition().coerceAtLeast(0)
            val lastPos = lm.findLastVisibleItemPosition()
            val idBuilder = StringBuilder()
            val datas = listHelper.adapter.getItems();
            val maxPos = if(lastPos < datas.size) lastPos else datas.size - 1
            while (firstPos <= maxPos){
                // 收集信息
                val listData = datas[firstPos].data as FeedbackContainer
                if(!listData.isReplyFeedbackFlagged){
                    idBuilder.append(listData.getReplyFeedbackId())
                    if(firstPos != maxPos){
                        idBuilder.append(",")
                    }
                }
                firstPos++
            }
            ids = idBuilder.toString()
            Log.d("FeedbackReplyListActivity", "ids=" + idBuilder)
        }
        return ids
    }

    private fun markRepliesRead(replyIds: String?) {
        if(!NetworkUtils.isNetworkConnected(this)){
            Toast.makeText(this, R.string.error_net_disable, Toast.LENGTH_SHORT).show()
            return
        }

        HttpClient.getInstance().markRead(replyIds ?: "", ReplyReadCallback())
    }

    override fun loadData() {
        super.loadData()
        if(null != backImage){
            val d = backImage!!.drawable
            d?.setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color), PorterDuff.Mode.SRC_IN)
        }

        if(null != titleView){
            titleView!!.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color))
        }

        if(null != titleDivider){
            titleDivider!!.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_page_title_divider_bg_color))
        }

        if(null != stateLayout)
            applyGradientBackground(stateLayout!!,
                R.id.skin_default_page_bg_gradient_switch, R.color.skin_default_page_bg_color,
                R.id.skin_default_page_bg_gradient_direction, R.color.skin_default_page_bg_gradient_start, R.color.skin_default_page_bg_gradient_end
        )
    }

    override fun clearData() {
        backImage = findViewById(R.id.image_back)
        backImage?.setOnClickListener(this)

        titleView = findViewById(R.id.tv_title)
        titleDivider = findViewById(R.id.tv_line)
        stateLayout = findViewById(R.id.layout_state)

        titleView?.setText(R.string.item_title_feedback)

        viewHolder.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun getLayoutId3(): Int {
        return R.layout.activity_comment_reply_list;
    }

    override fun getRequestUrl(): String {
        return "/api/ex/v3/message/getReplyList"
    }

    override fun parseCards(json: String?): MutableList<CardItemData> {
        val data = mutableListOf<CardItemData>()
        runCatching {
            val response = ApiResponse(json)
            val containerList = response.parseAsType<ArrayList<FeedbackContainer>>(ReplyListTypeToken().type)
            containerList?.forEach {
                item->
                data.add(CardItemData(62, item))
            }
        }
        return data
    }

    override fun getCardFactory(): CardFactory<*, out CardItemView<*>> {
        return CardFactories.getInstance()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.image_back->{ finish() }
        }
    }

    override fun onLoadFinished() {
        super.onLoadFinished()
        // 查找当前可见区额的 Items 的IDS
        val ids = collectVisibleIds()
        markRepliesRead(ids)
    }

    override fun onPause() {
        super.onPause()
        if(isFinishing && null != viewHolder.recyclerView){
            // 反注册
            Log.d("FeedbackReplyListActivity", "remove On ScrollListener ... ")
            viewHolder.recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    companion object Launcher{
        fun open(context: Context){
            val intent = Intent(context, FeedbackReplyListActivity::class.java)
            IntentUtil.startActivitySafely(context, intent)
        }
    }

    private class ReplyListTypeToken : TypeToken<ArrayList<FeedbackContainer>>()

    /**
     * 已读回复回调
     */
    private class ReplyReadCallback: BaseSubscriber<String>() {
        override fun onNext(data: String) {
            super.onNext(data)
            runCatching {
                val response = ApiResponse(data)
                if (response.isSuccess) {
                    val updated = response.parseAs(Boolean::class.java)
                    if (updated) {
                        EventBus.getDefault().post(ValueHolder(7))
                    }
                }
            }
        }
    }
}
