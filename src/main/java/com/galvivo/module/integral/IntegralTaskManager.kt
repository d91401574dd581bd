/*
 * Runs the reward-ad flow behind a single shared instance and keeps the user's rights list fresh.
 * requestRights starts one points ad at a time. Its callbacks clear the busy flag, show a one-time
 * "no video" toast on failure, and report the stored reward type when the mediation state changes.
 * fetchUserPowerList refreshes FlagStore from the server and notifies subscribers through
 * EventBus. Its callback fires at most once across three paths: cached data, the network reply and
 * a 3000 ms timeout.
 */
package com.galvivo.module.integral

import android.app.Activity
import android.os.Handler
import app.flags.FlagStore
import events.RightsChangedEvent
import ads.AdsManager
import ads.callback.AdEventAdapter
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.galvivo.request.net.data.IdListResult
import com.galvivo.request.utils.BaseSubscriber
import com.galvivo.request.utils.HttpClient
import com.galvivo.views.widgets.ToastHelper
import com.cydelio.ads.enity.AdsResourceEnum
import kotlin.jvm.internal.Ref
import app.log.Logger
import org.greenrobot.eventbus.EventBus

class IntegralTaskManager {

    private var pendingItems: MutableList<Any> = mutableListOf()

    /**
     * Set before an ad request and cleared by the event, error and load-error callbacks; while it
     * is true, requestRights returns without starting another request.
     */
    private var requesting = false

    /**
     * 防多次提示无视频
     */
    private var emptyToastShown = false

    fun requestRights(context: Activity) {
        if (requesting) {
            return
        }
        requesting = true

        // Each failure callback clears the busy flag before showing the toast, so the next tap can
        // retry.
        AdsManager.getInstance().loadOrShowPointsAd(context, object : AdEventAdapter() {
            override fun onAdEvent(adsAdvertEnum: String?, adsResourceEnum: AdsResourceEnum?) {
                requesting = false
            }

            override fun onAdError(error: CSJAdError?, adsAdvertEnum: String?, adsResourceEnum: AdsResourceEnum?) {
                requesting = false
                showEmptyToast()
            }

            override fun onAdLoadError(error: CSJAdError?, adsAdvertEnum: String?, adsResourceEnum: AdsResourceEnum?, cached: Boolean) {
                requesting = false
                showEmptyToast()
            }

            // Sends whatever rewardType holds at this moment, so setRewardType must be called
            // before the ad state changes.
            override fun onAdStateChanged(baseManager: MediationBaseManager?, adsResourceEnum: AdsResourceEnum?, cached: Boolean) {
                reportRewardType()
            }

        })
    }

    /**
     * Stays 0 until setRewardType is called; reportRewardType sends it as a decimal string.
     */
    private var rewardType = 0
    fun fetchUserPowerList(callback: RightsCallback?) {
        // Shared by the cached-data check, the network callbacks and the timeout. Whichever path
        // runs first sets it, and each later path calls onComplete only while it is still false.
        val isSuccess = Ref.BooleanRef()
        val ids = FlagStore.getInstance().integers
        // When stored integers already exist, the caller completes at once with the cached flags;
        // the network refresh below still runs and updates them.
        if (ids.isNotEmpty() && FlagStore.getInstance().integers.size > 0) {
            isSuccess.element = true
            callback?.onComplete()
        }
        val retrofitCallback: BaseSubscriber<IdListResult> = object : BaseSubscriber<IdListResult>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                if (!isSuccess.element) {
                    callback?.onComplete()
                }
                isSuccess.element = true
            }

            override fun onNext(entity: IdListResult) {
                super.onNext(entity)
                // The store is cleared before the new ids and details are added, so the result
                // replaces the old contents instead of merging with them; the event then tells
                // listeners to re-read.
                FlagStore.getInstance().clear()
                FlagStore.getInstance().addIntegers(entity.ids)
                FlagStore.getInstance().addObjects(entity.listDetail)
                EventBus.getDefault().post(RightsChangedEvent())

                if (!isSuccess.element) {
                    callback?.onComplete()
                }
                isSuccess.element = true

            }

        }
        HttpClient.getInstance().requestUserPowerList("1", retrofitCallback)
        // After 3000 ms without a reply, the caller is released anyway. A later reply still
        // updates FlagStore and posts the event but does not call onComplete again.
        Handler().postDelayed({
            if (!isSuccess.element) {
                Logger.log(TAG, "getUserPowerList Three seconds Failure")
                callback?.onComplete()
            }
            isSuccess.element = true
        }, 3000)
    }

    fun reportRewardType() {
        HttpClient.getInstance().reportAdReward(rewardType.toString(), null)
    }

    fun setRewardType(rewardType: Int) {
        this.rewardType = rewardType
    }

    /**
     * Nothing here resets emptyToastShown, so the toast appears at most once for the lifetime of
     * the shared instance.
     */
    private fun showEmptyToast() {
        if (emptyToastShown) return
        emptyToastShown = true
        ToastHelper.getInstance().showToastNow("暂无视频")
    }

    interface RightsCallback {
        fun onComplete()
    }

    companion object {

        private var instance: IntegralTaskManager? = null

        private val TAG = "IntegralTaskManager"

        /**
         * Creates the instance lazily on first use; the lock keeps two threads from each building
         * one.
         */
        @Synchronized
        fun getInstance(): IntegralTaskManager {
            if (instance == null) {
                instance = IntegralTaskManager()
            }
            return instance!!
        }
    }
}
