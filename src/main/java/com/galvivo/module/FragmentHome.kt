/*
 * Home page fragment. Once its view exists, it requests the ranking config and asks the ad manager
 * to load or show the home ad. It repeats the ad request each time the fragment becomes visible
 * again.
 */
package com.galvivo.module

import android.os.Bundle
import android.view.View
import ads.AdsManager
import com.ddantxjia.android.R
import com.galvivo.base.BaseFragment
import com.galvivo.request.net.data.RankingConfig

class FragmentHome : BaseFragment() {
    val viewCache = mutableMapOf<Int, View>()

    override public fun getLayoutId(): Int = R.layout.fragment_home

    override public fun loadData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RankingConfig.getRankings()
        AdsManager.getInstance().loadOrShowHomeAd(activity)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The ad request runs only when the fragment becomes visible; hiding it triggers nothing.
        if (!hidden) {
            AdsManager.getInstance().loadOrShowHomeAd(activity)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
