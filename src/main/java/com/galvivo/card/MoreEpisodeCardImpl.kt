/*
 * Shows one drama's episodes for a single video source as a two-column grid card, with a
 * horizontal strip of sources above it. Binding a new drama runs loadSource on a background
 * thread, which parses the drama's sources if needed and stores one in videoSource. It then sends
 * message 1001 to the WeakHandler, and handleMessage has listHelper re-render, while parseCards
 * builds episode cards from that source, reversed when ascending is set. showVideo and updateVideo
 * take the source picked in the source adapter and send the same message. Picking an episode
 * clears the old highlight and posts a DramaVideosPage on EventBus.
 */
package com.galvivo.card

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.DramaVideosPage
import app.data.SelectionFlag
import app.player2.WeakHandler
import com.ddantxjia.android.R
import com.galvivo.adapter.core.AbsCardItemView
import com.galvivo.adapter.core.CardFactory
import com.galvivo.adapter.core.CardItemData
import com.galvivo.base.BaseListHelper
import com.galvivo.base.IBaseListInterface
import com.galvivo.module.player.PlayerSourceListAdapter
import com.galvivo.request.net.data.DramaBean
import com.galvivo.request.net.data.DramaVideosBean
import com.galvivo.request.net.data.VideoSourceData
import com.galvivo.views.StatefulLayout
import app.ui3.CardFactories
import collection.ListUtils
import org.greenrobot.eventbus.EventBus

class MoreEpisodeCardImpl : AbsCardItemView, View.OnClickListener, IBaseListInterface,
    WeakHandler.MessageListener {

  companion object {}

  constructor(context: Context?) : super(context)
  constructor(context: Context?, attr: AttributeSet?) : super(context, attr)
  constructor(context: Context?, attr: AttributeSet?, style: Int) : super(context, attr, style)

  /**
   * Both are assigned in onViewInflated, so bindData, clearData and the click handlers must not
   * run before inflation.
   */
  private lateinit var viewHolder: MoreEpisodeCardImpl.ViewHolder
  private lateinit var listHelper: BaseListHelper
  /**
   * Holds the display order: parseCards reverses newly built lists when it is true, and onClick
   * reverses the current list in place when it flips, so both paths give the same order.
   */
  private var ascending: Boolean = false
  private var gridLayoutManager: GridLayoutManager? = null

  private var position: Int = 0
  private var handler: WeakHandler? = null
  private var videoSource: VideoSourceData? = null
  private var drama: DramaBean? = null
  private var sourceAdapter: PlayerSourceListAdapter? = null
  private var initialized = false
  /**
   * The episode card that was picked last; onCardEvent clears its highlight when another card is
   * picked.
   */
  private var selectedItem: CardItemData? = null;
  private var showParese = false;
  private var selectedVideo: DramaVideosBean? = null
  /**
   * Shows the progress state, then works off the UI thread; a null drama, or an index at or past
   * the number of sources, leaves videoSource unchanged and sends no message.
   */
  private fun loadSource(index: Int) {
    viewHolder.stateLayout.showProgress()
    Thread {
      drama?.let {
        var videoSource = it.videoSourceData
        if (videoSource == null) {
          // Sources are parsed lazily, only the first time a drama is loaded without them.
          it.parseVideoSource()
          videoSource = it.videoSourceData
        }
        if (videoSource != null && index < videoSource.size) {
          this.videoSource = videoSource[index]
          // The worker thread only sets the field; the list is rebuilt when the handler receives
          // message 1001.
          handler?.sendEmptyMessage(1001)
        }
      }
    }.start()
  }

  /**
   * Posted to the RecyclerView so the search and scroll run after the list changes already queued.
   */
  private fun scrollToSelected() {
    viewHolder.recyclerView.post {
      videoSource?.let {
        for (i in it.videoList.indices) {
          if (it.videoList[i].path == selectedVideo?.path) {
            // When ascending, the list is reversed, so the row is mirrored: with 10 episodes and a
            // match at i = 2, pos = 10 - 1 - 2 = 7.
            val pos = if (ascending) it.videoList.size - 1 - i else i
            listHelper.items?.let { items ->
              if (items.size > pos) {
                selectedItem = items[pos];
              }
            }
            viewHolder.recyclerView?.scrollToPosition(pos);
            return@post;
          }
        }
      }
    }
  }

  private fun updateSortView() {
    viewHolder.sortText?.text = if (ascending) "升序" else "降序"
    viewHolder.sortIcon?.setImageResource(
      if (ascending) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down
    )
  }

  private fun findSelectedItem() {
    for (i in listHelper.items.indices)
      if (listHelper.items[i].isSelected) {
        break
      }
  }

  /**
   * Builds the list helper on the episode grid, creates the handler that receives message 1001 and
   * wires the sort and close taps.
   */
  override fun onViewInflated(view: View) {
    viewHolder = MoreEpisodeCardImpl.ViewHolder(view)
    listHelper = BaseListHelper(
      this,
      viewHolder.recyclerView,
      viewHolder.refreshLayout,
      viewHolder.sourceStateLayout
    )
    listHelper.setupList()
    handler = WeakHandler(this);
    viewHolder.sortText?.setOnClickListener(this)
    viewHolder.sortIcon?.setOnClickListener(this)
    viewHolder.closeView?.setOnClickListener(this)
    // Source choices scroll horizontally in their own RecyclerView, apart from the two-column
    // episode grid.
    context.let {
      var layoutManager = LinearLayoutManager(it)
      layoutManager.orientation = LinearLayoutManager.HORIZONTAL
      viewHolder.sourceRecyclerView.layoutManager = layoutManager
      sourceAdapter = PlayerSourceListAdapter(it, 1)
      viewHolder.sourceRecyclerView.adapter = sourceAdapter
    }
  }

  override fun bindData(itemData: CardItemData) {
    // Source loading and the sort label are set up on the first bind and again whenever the
    // bound drama changes. The drama is set on this view and its source adapter first.
    // Throws ClassCastException if the card data is not a DramaBean.
    val bean = itemData.data as DramaBean
    // Uses reference identity, so binding the same DramaBean instance again does not reload
    // sources.
    val changed = drama !== bean
    drama = bean
    sourceAdapter?.setDrama(bean)
    if (!initialized || changed) {
      clearData()
      initialized = true
    }
  }

  override fun onCardEvent(code: Int, data: Any?, target: AbsCardItemView?) {
    // Code 1 clears the highlight on every episode card; any other code treats target as the newly
    // picked card.
    if (code == 1) {
      getData()
        ?.let {
          for (i in it) {
            i.isSelected = false;
          }
          listHelper.adapter.notifyDataSetChanged();
        }
    } else {
      target?.let {
        selectedItem?.let { oldItem ->
          oldItem.isSelected = false
          // Refreshes only the old card's row, found through the position stored on the item.
          listHelper.adapter.notifyItemChangedAt(oldItem.position);
        }
        if (target is EpisodeSelectorCardImpl) {
          selectedItem = target.itemData
          // Only an EpisodeSelectorCardImpl target becomes the new selection and sends its video
          // on EventBus.
          EventBus.getDefault()
            .post(DramaVideosPage(target.itemData.data as DramaVideosBean, 1));
        }
      }
    }

  }

  /**
   * Shows the episodes of the source currently selected in the source adapter, marking videoBean
   * as selected; without a source adapter nothing happens.
   */
  fun updateVideo(videoBean: DramaVideosBean?) {
    sourceAdapter?.let {
      videoSource = it.selectedSource
      selectedVideo = videoBean
      handler?.sendEmptyMessage(1001)
    }
  }


  /**
   * Like updateVideo, but first hands the video to the source adapter and scrolls the source strip
   * to the adapter's selected index; a null video stops after setting showParese.
   */
  fun showVideo(videoBean: DramaVideosBean?) {
    showParese = true
    sourceAdapter?.let {
      if (videoBean == null) return;
      it.setVideos(videoBean)
      val index = it.selectedIndex
      viewHolder.sourceRecyclerView.scrollToPosition(index)
      videoSource = it.selectedSource
      selectedVideo = videoBean
      handler?.sendEmptyMessage(1001)
    }
  }


  /**
   * Called on the first bind and whenever the drama changes; loads the source at position and
   * refreshes the sort label and icon.
   */
  override fun clearData() {
    loadSource(position)
    updateSortView()
    findSelectedItem()
  }

  override fun onLoadStart() {
  }

  override fun onLoadFailed(flag: Int, e: Throwable?) {
  }

  override fun onLoadMore() {
  }

  override fun onRefresh() {
  }

  /**
   * Ignores the json argument and builds one card per video in videoSource; if no source is loaded
   * yet, it returns an empty list.
   */
  override fun parseCards(json: String?): MutableList<CardItemData> {
    val result: MutableList<CardItemData> = mutableListOf()
    videoSource?.let {
      for (videoInfo in it.videoList) {
        val card = CardItemData(57, videoInfo);
        card.ext = drama;
        // A card is marked selected only when both path and episode match the selected video.
        if (videoInfo.path == selectedVideo?.path && videoInfo.episode == selectedVideo?.episode)
          card.selected = true;
        result.add(card)
        card.isEditMode = true;
      }
    }
    if (ascending) {
      ListUtils.reverse(result)
    }
    return result;
  }

  override fun getCardFactory(): CardFactory<*, *> {
    return CardFactories.getInstance()
  }

  fun getData(): MutableList<CardItemData>? {
    return listHelper.items
  }

  override fun getFooterView(): View? {
    return null;
  }

  override fun getHeaderParams(): MutableMap<String, String> {
    return hashMapOf();
  }

  override fun getHeaderView(): View? {
    return null;
  }

  override fun getLayoutId(): Int {
    return R.layout.more_episode_list_selector;
  }

  /**
   * The grid layout manager is created once and reused on later calls.
   */
  override fun getLayoutManager(): RecyclerView.LayoutManager {
    return gridLayoutManager ?: GridLayoutManager(context, 2).also {
      gridLayoutManager = it
    }
  }

  override fun getLoadMoreLastCount(): Int {
    return -1
  }

  override fun getPageParamsNames(): Array<String> {
    return arrayOf("page", "pagesize");
  }

  /**
   * With a very large page size and hasMoreData returning false, every episode comes in a single
   * page.
   */
  override fun getPageSize(): Int {
    return 10000;
  }

  override fun getRequestParams(): MutableMap<String, String> {
    return hashMapOf();
  }

  override fun getRequestType(): BaseListHelper.RequestType {
    return BaseListHelper.RequestType.REQUEST_NET;
  }

  override fun getRequestUrl(): String {
    return "-";
  }

  // 1001: the current source changed, rebuild the episode list
  override fun handleMessage(msg: Message?) {
    // Message 1001 comes from loadSource, updateVideo and showVideo after videoSource has been
    // set.
    msg?.let {
      if (it.what == 1001) {
        listHelper.renderCache(null, true);
        findSelectedItem()
      }

    }

  }

  override fun hasMoreData(): Boolean {
    return false;
  }

  override fun isEmpty(): Boolean {
    return false;
  }

  override fun isLoadingMore(): Boolean {
    return false
  }

  override fun isRefreshEnabled(): Boolean {
    return false;
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btn_sort, R.id.iv_sort -> {
        // Flipping the flag here keeps later parseCards output in the same order as the list
        // reversed below.
        ascending = !ascending;
        val list = listHelper.items;
        // Reverses the shown items in place instead of rebuilding them, so their selection flags
        // stay as they are.
        ListUtils.reverse(list)
        listHelper.adapter.notifyDataSetChanged();
        updateSortView()
        scrollToSelected();
      }

      // Posts SelectionFlag(false) on EventBus; this card does not hide itself.
      R.id.iv_close -> {
        EventBus.getDefault().post(SelectionFlag(false));
      }
    }
  }

  /**
   * After each load, scrolls to the selected episode, whose row depends on the current sort order.
   */
  override fun onLoadFinished() {
    scrollToSelected()
  }

  fun setShowParese(showParese: Boolean) {
    this.showParese = showParese
  }

  /**
   * Looks up every child view once at inflation.
   */
  internal class ViewHolder(view: View) {
    val sortText = view.findViewById<TextView>(R.id.btn_sort)
    val sortIcon = view.findViewById<ImageView>(R.id.iv_sort)
    val closeView = view.findViewById<View>(R.id.iv_close)
    val stateLayout = view.findViewById<StatefulLayout>(R.id.layout_state);
    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
    val refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.layout_refresh)
    val sourceStateLayout = view.findViewById<StatefulLayout>(R.id.layout_state)
    val sourceRecyclerView = view.findViewById<RecyclerView>(R.id.source_recycler_view)
  }
}
