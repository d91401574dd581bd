/*
 * Shows log entries in a RecyclerView, filtered by a minimum level and a search string. addLog
 * appends to the full list, which keeps only the newest 300 entries, then applyFilter rebuilds
 * filteredLogs and refreshes the adapter. setLevel, setFilterText and clear also end in
 * applyFilter. Each row is bound by ItemViewHolder, which keeps its expand and full-text state on
 * the LogItem itself, so that state stays with the entry rather than with a recycled view. Taps
 * and long presses on a row go to the LoggerView given through setLoggerView, if one is set.
 */
package com.galvivo.engineer

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.galvivo.base.BaseLayout
import com.galvivo.base.R
import com.galvivo.views.widgets.AutoLinkTextView
import com.galvivo.views.widgets.ToastHelper
import app.format.TimeFormatter

class LoggerMainView(context: Context?, attrs: AttributeSet?) : BaseLayout(context, attrs) {
    private var loggerView: LoggerView? = null
    private val adapter = LoggerAdapter()
    /**
     * Search string shared by applyFilter and the row binding, which highlights its matches; null
     * or empty means no text filter.
     */
    @JvmField
    var filterText: String? = null
    /**
     * Every received entry, capped at 300; filteredLogs is the subset the adapter shows and is
     * rebuilt from this list on every change.
     */
    private val logs: MutableList<LogItem> = ArrayList()
    private val filteredLogs: MutableList<LogItem> = ArrayList()
    /**
     * Minimum level shown; rows use 0 to 4 for V, D, I, W and E, so 0 lets every known level
     * through.
     */
    private var level = 0
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private var jsonParser: JsonParser? = JsonParser()

    @Synchronized
    fun setLevel(level: Int) {
        this.level = level
        applyFilter()
    }

    fun setFilterText(text: String?) {
        filterText = text
        applyFilter()
    }

    fun setLoggerView(view: LoggerView?) {
        loggerView = view
    }

    /**
     * Pretty-prints the span from the first '{' to the last '}' and rebuilds the message as the
     * text before it, the formatted JSON and the text after, each on its own line. For a message
     * like resp {"a":1} ok, the middle becomes a multi-line block with "a": 1 on an indented line.
     * If the span does not parse, or a '}' comes before every '{' so substring throws, the input
     * comes back unchanged.
     */
    private fun formatJson(input: String): String {
        var content = input
        // 如果消息包含 JSON 数据，进行格式化
        if (content.contains("{") && content.contains("}")) {
            try {
                // 尝试提取 JSON 对象
                val jsonStartIndex: Int = content.indexOf("{")
                val jsonEndIndex: Int = content.lastIndexOf("}") + 1

                // 提取 JSON 字符串
                val jsonStr: String = content.substring(jsonStartIndex, jsonEndIndex)

                // 使用 JsonParser 获取 JsonElement
                val jsonElement: JsonElement = this.jsonParser!!.parse(jsonStr)

                // 使用 Gson 格式化 JSON
                val formattedJson: String = gson.toJson(jsonElement)


                // 构建结果
                val beforeJson: String = content.substring(0, jsonStartIndex)
                val afterJson: String = content.substring(jsonEndIndex)
                content = """
                    $beforeJson
                    $formattedJson
                    $afterJson
                    """.trimIndent()
                        return content
                    } catch (e: Exception) {
                        // 如果JSON解析失败，保留原始消息
                    }
                }
                return content
    }

    /**
     * Keeps entries at or above the current level whose message and tag, joined by a space,
     * contain filterText as a case-sensitive substring, then redraws the whole list.
     */
    private fun applyFilter() {
        filteredLogs.clear()
        filteredLogs.addAll(
            logs.filter {
                it.level >= level &&
                        (TextUtils.isEmpty(filterText) || (it.message + " " + it.tag).contains(filterText!!))
            }
        )
        adapter.notifyDataSetChanged()
    }

    @Synchronized
    fun clear() {
        logs.clear()
        applyFilter()
    }

    @Synchronized
    fun addLog(bean: LogItem) {
        logs.add(bean)
        // When the 301st entry arrives the oldest is dropped, so the list stays bounded while new
        // lines keep coming.
        if(logs.size>300){
            logs.removeAt(0)
        }
        // Refiltering comes before the scroll so the position points at the newest visible row.
        applyFilter()
        (findCachedView(R.id.recycler_view) as RecyclerView).scrollToPosition(filteredLogs.size - 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_logger_main
    }


    inner class LoggerAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(filteredLogs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_logger, null)
            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return filteredLogs.size
        }
    }

    /**
     * One log line; isExpanded lifts the 500-character cut, and isFullText also forces expansion
     * and JSON formatting.
     */
    public class LogItem {
        @JvmField
        var message: String? = null
        @JvmField
        var level = 0
        @JvmField
        var tag: String? = null

        var isExpanded: Boolean = false

        var isFullText: Boolean = false
    }


    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener,View.OnLongClickListener{

        private val messageView: AutoLinkTextView = itemView.findViewById(R.id.tv_msg)
        private val tagView: TextView = itemView.findViewById(R.id.tv_tag)
        private val contentLayout: View = itemView.findViewById(R.id.layout_content)
        private val expandButton: TextView=itemView.findViewById(R.id.tv_btn_expand);
        private var item: LogItem? = null

        /**
         * Sets the row from the item's level, tag, message and flags; expand, collapse and
         * showFullText change a flag and call this again.
         */
        fun bind(dataBean: LogItem) {
            item = dataBean
            // Levels 0 to 4 pick a letter and a message color; any other level gets an empty
            // letter and leaves the text color as it was.
            val logLevel = when (dataBean.level) {
                0 -> {
                    messageView.setTextColor(0xFF2A2C33.toInt())
                    "V"
                }

                1 -> {
                    messageView.setTextColor(0xFF000000.toInt())
                    "D"
                }

                2 -> {
                    messageView.setTextColor(0xFF444444.toInt())
                    "I"
                }

                3 -> {
                    messageView.setTextColor(0xFFFCAA01.toInt())
                    "W"
                }

                4 -> {
                    messageView.setTextColor(0xFFDF0000.toInt())
                    "E"
                }
                else -> ""
            }

            // A null tag is replaced on the item itself, so the header never reads "null".
            if(dataBean.tag==null){
                dataBean.tag = ""
            }
            tagView.text = "${logLevel}:${dataBean.tag}"
            // Full text implies expanded, which is why collapse has to clear both flags.
            if(dataBean.isFullText){
                dataBean.isExpanded=true
            }
            var txt :String?= dataBean.message
            if(dataBean.isExpanded){
                // 如果需要展开，则显示完整内容
                val text: String? = if(dataBean.isFullText) formatJson(dataBean.message!!) else txt
                messageView.text=text

                // 隐藏展开按钮
                expandButton.visibility= View.GONE
            }else{
                // 如果内容常，截断文本并显示展开提示
                if (dataBean.message!!.length > 500) {
                    // Example: an 800-character message shows its first 499 characters plus the
                    // expand button; 500 characters or fewer show whole.
                    txt = dataBean.message!!.substring(0, 499)
                    // 显示展开按钮
                    expandButton.visibility= View.VISIBLE
                } else {
                    // 隐藏展开按钮
                    expandButton.visibility= View.GONE
                }
                messageView.text=txt
            }

            // Matches are highlighted blue on error rows, whose text is already red, and red on
            // every other row.
            if (!TextUtils.isEmpty(filterText)) {
                if (dataBean.level == 4) {
                    TimeFormatter.highlightText(messageView, filterText, Color.BLUE)
                } else {
                    TimeFormatter.highlightText(messageView, filterText, Color.RED)
                }
            }

        }
        /**
         * LinkMovementMethod makes links inside the message tappable; the row and the expand
         * button share onClick.
         */
        init {
            messageView.movementMethod = LinkMovementMethod.getInstance()
            expandButton.setOnClickListener(this)
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)

        }
        fun expand(){
            item!!.isExpanded=true;
            bind(item!!);

        }
        fun collapse(){
            item!!.isExpanded=false;
            item!!.isFullText=false;
            bind(item!!);
        }

        fun showFullText(){
            item!!.isFullText=true;
            bind(item!!);
        }
        /**
         * Copies the raw message, not the truncated or JSON-formatted text on screen.
         */
        fun copyToClipboard(){
            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setText(item?.message)
            ToastHelper.showTextToast("已复制到剪贴板")
        }
        /**
         * The expand button only expands; any other tap opens the item menu through loggerView.
         */
        override fun onClick(v: View) {
            if(v.id==R.id.tv_btn_expand){
                expand()
            }else{
                if(loggerView!=null){
                    loggerView!!.showItemMenu(this)
                }
            }

        }
        /**
         * The press counts as handled only when showItemMenu says so; with no loggerView it is not
         * consumed.
         */
        override fun onLongClick(v:View):Boolean{
            if(loggerView!=null){
                return loggerView!!.showItemMenu(this)
            }
            return false
        }
    }



    /**
     * Sets up the list once the layout is inflated: no item animator, a top-to-bottom layout
     * manager and the shared adapter.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (findCachedView(R.id.recycler_view) as RecyclerView).itemAnimator = null
        (findCachedView(R.id.recycler_view) as RecyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (findCachedView(R.id.recycler_view) as RecyclerView).adapter = adapter
    }

    override fun onLayoutInflated(view: View) {}

    private var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Looks a view up once and reuses it; a missing id is not stored, so it is searched for again
     * on the next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
