/*
 * Download manager screen backed by the Aria download handler. It is opened with either a
 * serializable DramaBean under "data" or a URL under "url". A URL starts a new download at once,
 * and a bean sets the title and hides the start-all button. The tabs live in a
 * FragmentDownloadHost, and an edit mode opens a drawer toolbar with select-all and delete actions
 * that act on the host's FragmentDownloadPager lists. The activity is registered with EventBus
 * from initViews until onDestroy, and an IndexHolder event toggles edit mode. Skin colours are
 * applied in loadData.
 */
package com.galvivo.module.download.aria

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.arialyy.aria.core.download.DownloadEntity
import com.ddantxjia.android.R
import com.galvivo.adapter.core.CardItemData
import com.galvivo.adv.views.AdvDialog
import com.galvivo.base.BaseActivity
import com.galvivo.bird.R.id as birdId
import com.galvivo.download.aria.AriaDownloadHandler
import com.galvivo.request.net.data.DramaBean
import com.galvivo.views.LayoutStorageInfo
import com.galvivo.views.MessageDialog
import com.galvivo.views.fragment.PagerTagOwner
import com.galvivo.views.widgets.TextDrawableView
import com.galvivo.views.widgets.ToastHelper
import com.galvivo.views.widgets.drawer.DrawerView
import app.data.BlankRecordL
import app.data.IndexHolder
import app.fileutil.FileUtils
import app.format.IntentUtil
import app.player2.AppContext
import app.player2.applyGradientBackground
import app.player2.createMainButtonBackground
import app.player2.createSubButtonBackground
import app.player2.setDrawerTint
import click.ViewClickListener
import download.dialogs.AddDownloadDialog
import skin.SkinManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityDownloadAria : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * The bean may be null and is read back with getSerializableExtra in handleIntent;
         * launching goes through IntentUtil.startActivitySafely.
         */
        fun start(context: Context, bean: DramaBean? = null) {
            val intent = Intent(context, ActivityDownloadAria::class.java)
            intent.putExtra("data", bean)
            IntentUtil.startActivitySafely(context, intent)
        }

        /**
         * The URL is consumed by startUrlDownload, both on first creation and in onNewIntent.
         */
        fun startByUrl(context: Context, url: String) {
            val intent = Intent(context, ActivityDownloadAria::class.java)
            intent.putExtra("url", url)
            IntentUtil.startActivitySafely(context, intent)
        }
    }

    /**
     * Found lazily in handleIntent from the fragment container and then reused; every use goes
     * through a safe call because it stays null until that lookup succeeds.
     */
    private var downloadHost: FragmentDownloadHost? = null
    /**
     * Overwritten by every intent passed to startUrlDownload, including with null when the intent
     * has no "url" extra.
     */
    private var pendingUrl: String? = null
    /**
     * Shared by both drawer open calls in setEditMode. onClick recomputes the storage margin only
     * outside edit mode, and onViewBound only inside it.
     */
    private val selectToggleListener = object : ViewClickListener() {
        override fun onClick(v: View) {
            if (!(getView(birdId.iv_edit) as TextDrawableView).isSelected) {
                updateStorageMargin()
            }
        }

        override fun onViewBound(v: View) {
            if ((getView(birdId.iv_edit) as TextDrawableView).isSelected) {
                updateStorageMargin()
            }
        }
    }

    override fun getLayoutId3(): Int = R.layout.activity_download_aria

    override fun initViews(savedInstanceState: Bundle?) {
        // Must come before any IndexHolder event is expected, and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        (getView(birdId.layout_back) as LinearLayout?)?.setOnClickListener(this)
        (getView(birdId.iv_start) as TextDrawableView?)?.setOnClickListener(this)
        (getView(birdId.iv_add) as TextDrawableView?)?.setOnClickListener(this)
        (getView(birdId.iv_edit) as TextDrawableView?)?.setOnClickListener(this)
        (getView(birdId.tv_btn_all) as TextView?)?.setOnClickListener(this)
        (getView(birdId.tv_btn_delete) as TextView?)?.setOnClickListener(this)
        // Shows an interstitial ad dialog configured by an integer resource each time the views
        // are initialised.
        AdvDialog.showDialog(
            this,
            AppContext.getIntRes(R.integer.ad_interstitial_download)
        )
        // Runs only on a fresh start, because a recreated activity gets back the same intent and
        // would otherwise start the same URL download a second time. handleIntent still runs on
        // every start to rebuild the title and tab.
        if (savedInstanceState == null) startUrlDownload(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // When the extra is a DramaBean, its name becomes the title and start-all is hidden.
        // Anything else, including no extra, leaves start-all visible.
        val data = intent?.getSerializableExtra("data")
        if (data is DramaBean) {
            (getView(birdId.tv_title) as TextView?)?.text = data.name
            (getView(birdId.iv_start) as TextDrawableView?)?.visibility = View.GONE
        } else {
            (getView(birdId.iv_start) as TextDrawableView?)?.visibility = View.VISIBLE
        }
        // The fragment lookup happens once, and later intents reuse the cached host.
        if (downloadHost == null) {
            downloadHost = supportFragmentManager.findFragmentById(R.id.fragment_download_host) as FragmentDownloadHost?
        }
        // The as? cast passes null for a missing or non-DramaBean extra, so the host still gets a
        // downloaded tab without a bean.
        downloadHost?.addDownloadedTab(data as? DramaBean)
    }

    /**
     * The shared views take their colours from SkinManager each time data loads, after the base
     * class has done its own loading.
     */
    override fun loadData() {
        super.loadData()
        (getView(birdId.tv_btn_delete) as TextView?)?.background = createMainButtonBackground()
        (getView(birdId.tv_btn_all) as TextView?)?.background = createSubButtonBackground()
        setDrawerTint(getView(birdId.drawer_view) as DrawerView?,
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_bottom_float_bg_color)
        )
        (getView(birdId.layout_root) as RelativeLayout?)?.let { applyGradientBackground(it,
            R.id.skin_default_page_bg_gradient_switch,
            R.color.skin_default_page_bg_color,
            R.id.skin_default_page_bg_gradient_direction,
            R.color.skin_default_page_bg_gradient_start,
            R.color.skin_default_page_bg_gradient_end
        ) }
        (getView(birdId.iv_back) as ImageView?)?.drawable?.setColorFilter(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_maintitle_text_color),
            PorterDuff.Mode.SRC_IN
        )
        (getView(birdId.iv_add) as TextDrawableView?)?.setDrawableColor(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color)
        )
        (getView(birdId.iv_edit) as TextDrawableView?)?.setDrawableColor(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color)
        )
        (getView(birdId.iv_start) as TextDrawableView?)?.setDrawableColor(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color)
        )
        (getView(birdId.iv_start) as TextDrawableView?)?.setTextColor(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color)
        )
        (getView(birdId.iv_edit) as TextDrawableView?)?.setTextColor(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color)
        )
        (getView(birdId.iv_add) as TextDrawableView?)?.setTextColor(
            SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_subtitle_text_color)
        )
    }

    /**
     * Example: with favorite_margin_bottom 100px, storage_layout_hight 40px and scale 2, the base
     * is 100 - 40 - 20 = 40, and edit mode gives 40 - 20 = 20.
     */
    fun updateStorageMargin() {
        val storageLayout = getView(birdId.layout_storage_info) as LayoutStorageInfo
        val params = storageLayout.layoutParams as RelativeLayout.LayoutParams
        var margin = (resources.getDimension(R.dimen.favorite_margin_bottom) -
                resources.getDimension(R.dimen.storage_layout_hight) -
                scale * 10).toInt()
        // Outside edit mode the computed value is discarded and the storage layout sits at a
        // bottom margin of 0.
        if ((getView(birdId.iv_edit) as TextDrawableView).isSelected) {
            margin -= (scale * 10).toInt()
        } else {
            margin = 0
        }
        params.bottomMargin = margin
        // The params are assigned back so that the layout applies the changed margin.
        storageLayout.layoutParams = params
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_back -> finish()

            // Asks for confirmation first, and downloadAll receives the answer.
            R.id.iv_start -> {
                val dialog = MessageDialog(this)
                dialog.setTitleText("下载提示")
                dialog.setMessage("开始全部下载任务?")
                dialog.setButtonListener { isOk -> downloadAll(dialog, isOk) }
                dialog.show()
            }

            R.id.iv_add -> {
                AddDownloadDialog.showFor(this)
            }

            // Flips edit mode from the edit button's current selected state.
            R.id.iv_edit -> setEditMode(!(getView(birdId.iv_edit) as TextDrawableView).isSelected)

            // Select-all works across every pager in the host, not just the visible one. Each
            // pager with a non-null item list is reloaded, and the label then switches between the
            // two texts.
            R.id.tv_btn_all -> {
                val btnAll = getView(birdId.tv_btn_all) as TextView
                val selectedState = !btnAll.isSelected
                btnAll.isSelected = selectedState
                downloadHost?.pagers?.forEach { pager ->
                    val fragment = pager as FragmentDownloadPager
                    fragment.items?.let { items ->
                        items.forEach { it.isSelected = btnAll.isSelected }
                        fragment.reload()
                    }
                }
                btnAll.text = if (btnAll.isSelected) "全不选" else "全选"
            }

            R.id.tv_btn_delete -> {
                var selectedItem: CardItemData? = null
                // Only the current pager's items count here, and a selected item in another tab
                // doesn't enable deletion.
                val items = (downloadHost?.currentPager as FragmentDownloadPager?)?.items
                items?.forEach { item ->
                    if (item.isSelected) selectedItem = item
                }
                // Deleting needs at least one selected item; otherwise a toast is shown and no
                // dialog opens.
                if (selectedItem == null) {
                    ToastHelper.getInstance().showShortToast("至少选中一项！")
                    return
                }
                showDeleteConfirm()
            }
        }
    }

    private fun showDeleteConfirm() {
        // No dialog is shown when the host has no current pager.
        downloadHost?.currentPager?.let { pager ->
            val dialog = MessageDialog(this)
            dialog.setTitleText("删除提示")
            dialog.setMessage("确认删除选中项?")
            dialog.setButtonListener { isConfirmed -> deleteSelected(dialog, pager, this, isConfirmed) }
            dialog.show()
        }
    }

    /** 删除选中的下载任务，过程中的异常被忽略 */
    private fun deleteSelected(
        sampleDialog: MessageDialog,
        pager: PagerTagOwner,
        activity: ActivityDownloadAria,
        confirmed: Boolean
    ) {
        if (confirmed) {
            // Everything from the cast to the reload is inside the block. A failure part-way keeps
            // the cancellations and removals already made and skips the later steps.
            runCatching {
                val items = (pager as FragmentDownloadPager).items
                // An explicit iterator is used so that entries can be removed while the list is
                // walked without a ConcurrentModificationException.
                val iterator = items.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Only selected entries backed by a DownloadEntity are cancelled by id and
                    // removed; selected entries with other data remain.
                    if (item.isSelected && item.data is DownloadEntity) {
                        AriaDownloadHandler.getInstance().cancelTask((item.data as DownloadEntity).id)
                        iterator.remove()
                    }
                }

                // When nothing is left, or only one entry remains and it isn't a download, the
                // list is emptied and the select-all button is reset to unselected.
                if (items.isEmpty() || (items.size == 1 && items[0].data !is DownloadEntity)) {
                    items.clear()
                    (activity.getView(birdId.tv_btn_all) as TextView).isSelected = false
                    (activity.getView(birdId.tv_btn_all) as TextView).text = "全选"
                }
                pager.reload()
            }
        }
        // The dialog is dismissed whether or not deletion was confirmed.
        sampleDialog.dismiss()
    }

    private fun downloadAll(sampleDialog: MessageDialog, isConfirmed: Boolean) {
        if (isConfirmed) {
            // Resumes every task through the handler, but only when confirmed; the dialog closes
            // either way.
            AriaDownloadHandler.getInstance().resumeAllTasks()
        }
        sampleDialog.dismiss()
    }

    /**
     * The edit button's selected state is set first, so the later reads of isSelected equal
     * isEditMode. Edit mode opens the drawer from the bottom and leaving it opens from the top,
     * and the host then refreshes its tabs for the new mode.
     */
    private fun setEditMode(isEditMode: Boolean) {
        val btnEdit = getView(birdId.iv_edit) as TextDrawableView
        btnEdit.isSelected = isEditMode
        btnEdit.text = if (isEditMode) "完成" else "编辑"
        val selectToolbar = getView(birdId.drawer_view) as DrawerView?
        if ((getView(birdId.iv_edit) as TextDrawableView).isSelected) {
            selectToolbar?.openFromBottom(selectToggleListener)
        } else {
            selectToolbar?.openFromTop(selectToggleListener)
        }
        downloadHost?.refreshDownloadTabs((getView(birdId.iv_edit) as TextDrawableView).isSelected)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here ends event delivery that began with the registration in initViews.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it touches views, and toggles edit mode the same way
     * the edit button does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditEvent(e: IndexHolder) {
        setEditMode(!(getView(birdId.iv_edit) as TextDrawableView).isSelected)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The "url" extra is handled here and, on first creation, in initViews.
        startUrlDownload(intent)
        // Uses the new intent directly, so the title, start-all visibility and a new downloaded
        // tab follow the latest extras.
        handleIntent(intent)
    }

    private fun startUrlDownload(intent: Intent?) {
        pendingUrl = intent?.getStringExtra("url")
        pendingUrl?.let {
            // When no file name can be derived from the URL, a fixed fallback name is used. The
            // download is started through the handler, and a BlankRecordL event is posted
            // afterwards.
            var fileName = FileUtils.getFileName(it)
            if (TextUtils.isEmpty(fileName)) fileName = "未知文件"
            AriaDownloadHandler.getInstance().startDownload(it, fileName, "")
            EventBus.getDefault().post(BlankRecordL())
        }
    }
    private val views = mutableMapOf<Int, View>()

    /**
     * Hits come from the map; only non-null findViewById results are stored, so missing ids are
     * looked up again on each call.
     */
    fun getView(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }
}
