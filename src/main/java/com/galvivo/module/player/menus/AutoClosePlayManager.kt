/*
 * Counts a sleep timer down once a second on a java.util.Timer thread, reporting each remaining
 * value to a listener and posting a close-app event on the EventBus when it runs out;
 * closeAppOnPlayEnd posts the same event when the stored play state is 1. Calling startTimer again
 * restarts the count, and release drops the Timer so a later start builds a new one.
 */
package com.galvivo.module.player.menus

import android.util.Log
import app.data.AutoCloseAppEvent as CloseAppEvent
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class AutoClosePlayManager {
    var remainingTime: Int = 0
        private set
    private var timer: Timer? = null
    private var callback: OnIndexSelectedListener? = null
    private var task: TimerTask? = null
    private var playState = 0

    /**
     * Values count one-second ticks: option 3 gives 3600, an hour; any other option gives 0.
     */
    fun getDurationForOption(option: Int): Int {
        when (option) {
            2 -> return 1800
            3 -> return 3600
            4 -> return 5400
            else -> return 0
        }
    }

    fun startTimer(duration: Int, callback: OnIndexSelectedListener?) {
        Log.d(TAG, "timer time=$duration")
        if (timer == null) {
            timer = Timer()
        }
        task?.cancel()
        this.remainingTime = duration
        this.callback = callback
        // The first tick comes after 500 ms, then one every 1000 ms; with duration 2 the listener
        // sees 2, 1 and 0, and the fourth tick posts the close event.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Countdown finished: stop ticking and ask for the app to close
                if (remainingTime < 0) {
                    task?.cancel()
                    EventBus.getDefault().post(CloseAppEvent())
                    return
                }
                // Runs on the Timer thread, not the main thread.
                this@AutoClosePlayManager.callback?.onIndexSelected(remainingTime)
                remainingTime--
            }
        }.also { task = it }, 500, 1000)
    }

    fun setPlayState(state: Int) {
        this.playState = state
    }

    fun closeAppOnPlayEnd(): Boolean {
        if (playState == 1) {
            Log.d(TAG, "播放结束，关闭应用 ... ")
            EventBus.getDefault().post(CloseAppEvent())
            return true
        }
        return false
    }

    fun cancelTimer() {
        Log.d(TAG, "cancelTimer .... ")
        task?.cancel()
    }

    fun unregisterCallback() {
        Log.d(TAG, "unregisterCallback .... ")
        callback = null
    }

    fun release() {
        Log.d(TAG, "release .... ")
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (task != null) {
            task?.cancel()
            task = null
        }
    }


    companion object {
        private val TAG = "AutoClosePlayManager"
    }
}
