/*
 * Routes each ad-creation and binding request to the first factory in its own list whose source
 * matches the item's adSource, and is itself a factory, so callers can use it in place of one. One
 * shared object is reached through the lazily built instance. When no factory matches, the create
 * methods return null and binding does nothing.
 */
package com.galvivo.adv

import android.view.View
import android.view.ViewGroup
import app.adv.AdvViewFactory
import com.galvivo.adv.model.AdvItemModel

/**
 * 第三方广告处理
 * */
class ThirdAdvAdapter : AdvViewFactory {

    /**
     * Searched in order, so when two factories report the same source, the earlier one handles
     * every request.
     */
    private val adapters: MutableList<AdvViewFactory> = mutableListOf()


    override fun createNativeView(itemModel: AdvItemModel, placeLayout: ViewGroup): View? {
        val adapter = adapters.firstOrNull { it.getAdSource() == itemModel.adSource }
        return adapter?.createNativeView(itemModel, placeLayout)
    }

    override fun createInterstitialView(itemModel: AdvItemModel, placeLayout: ViewGroup): View? {
        val adapter = adapters.firstOrNull { it.getAdSource() == itemModel.adSource }
        return adapter?.createInterstitialView(itemModel, placeLayout)
    }

    override fun createBannerView(itemModel: AdvItemModel, placeLayout: ViewGroup): View? {
        val adapter = adapters.firstOrNull { it.getAdSource() == itemModel.adSource }
        return adapter?.createBannerView(itemModel, placeLayout)
    }

    override fun bindView(itemModel: AdvItemModel, placeLayout: ViewGroup) {
        val adapter = adapters.firstOrNull { it.getAdSource() == itemModel.adSource }
        adapter?.bindView(itemModel, placeLayout)
    }

    override fun getAdSource(): Int {
        return 0
    }

    companion object {
        val instance by lazy { ThirdAdvAdapter() }
    }

}
