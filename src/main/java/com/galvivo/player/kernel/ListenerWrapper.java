/*
 * Base class holding a kernel's public callback fields, its kernel code and its current play
 * status. A subclass implements doPlayEvent for its host type T, turning raw engine events into
 * calls on those fields and into updateCurrentStatus calls. An optional OnStatusChangeCallBack
 * hears about each status that is set.
 */
package com.galvivo.player.kernel;

import android.os.Bundle;

import com.galvivo.player.PlayerCallbacks;

public abstract class ListenerWrapper<T> {

    public PlayerCallbacks.InfoListener OnInfoListener;
    public PlayerCallbacks.BufferingUpdateListener OnBufferingUpdateListener;
    public PlayerCallbacks.ErrorListener OnErrorListener;
    public PlayerCallbacks.PreparedListener OnPreparedListener;
    public PlayerCallbacks.SeekCompleteListener OnSeekCompleteListener;
    public PlayerCallbacks.CompletionListener OnCompletionListener;

    protected int mPlayKernelCode;
    protected int mCurrentPlayerStatus;

    private OnStatusChangeCallBack onStatusChangeCallBack;

    public void setOnStatusChangeCallBack(OnStatusChangeCallBack onStatusChangeCallBack) {
        this.onStatusChangeCallBack = onStatusChangeCallBack;
    }

    public void setPlayKernelCode(int playKernelCode) {
        this.mPlayKernelCode = playKernelCode;
    }

    public void updateCurrentStatus(int status) {
        // The status is stored even when no callback is registered, and the callback runs on every
        // call, including when the status has not changed.
        mCurrentPlayerStatus = status;
        if (onStatusChangeCallBack != null) {
            onStatusChangeCallBack.onCurrentStatusChanged(status);
        }
    }

    public int getCurrentStatus() {
        return mCurrentPlayerStatus;
    }

    public abstract void doPlayEvent(T host, int event, Bundle bundle);

    public interface OnStatusChangeCallBack{
        void onCurrentStatusChanged(int currentStatus);
    }
}
