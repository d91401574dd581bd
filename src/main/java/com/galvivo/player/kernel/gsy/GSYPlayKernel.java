/*
 * Drives playback through a MaxGSYVideoPlayer found in the view passed to onInit, which also picks
 * the GSY play manager class from the kernel code. Every other method uses that player, so onInit
 * must run first. setPlayerListener hooks the player's info and video callbacks and forwards them
 * as numeric events to the inherited mListenerWrapper; GSYListenerWrapper turns these into
 * listener calls and status. Positions are seconds at the interface and milliseconds at the
 * player. isPlaying combines a local pause flag with the player's own state.
 */
package com.galvivo.player.kernel.gsy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galvivo.player.PlayerCallbacks;
import com.galvivo.player.R;
import com.galvivo.player.kernel.BasePlayKernel;
import com.galvivo.player.kernel.ListenerWrapper;
import com.galvivo.player.kernel.PlayerSupportManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.HashMap;

import logging.LogUtils;

import media.CallbackAdapter;

import listener.SampleVideoCallback;

public class GSYPlayKernel extends BasePlayKernel {
    public static final String TAG = "GSYPlayKernel";

    private MaxGSYVideoPlayer mPlayer;

    private boolean isPause;

    @Override
    protected void onCreatePlayKernel(Context context, int playerType) {

    }

    @Override
    public void onInit(View view) {
        mPlayer = view.findViewById(R.id.video_player);
        String selectPlayerName = "";
        // Code 2 picks the Ali manager, 3 IJK and 5 the system player; any other code picks Exo.
        // Each is chosen only if PlayerSupportManager reports it enabled, otherwise the name stays
        // empty.
        if (mPlayKernelCode == 2) {
            if (PlayerSupportManager.getInstance().isAliPlayerEnable()) {
                selectPlayerName = "com.shuyu.aliplay.AliPlayerManager";
            }
        } else if (mPlayKernelCode == 3) {
            if (PlayerSupportManager.getInstance().isIJKPlayerEnable()) {
                selectPlayerName = "com.shuyu.gsyvideoplayer.player.IjkPlayerManager";
            }
        } else if (mPlayKernelCode == 5) {
            if (PlayerSupportManager.getInstance().isSYSPlayerEnable()) {
                selectPlayerName = "com.shuyu.gsyvideoplayer.player.SystemPlayerManager";
            }
        } else if (PlayerSupportManager.getInstance().isEXOPlayerEnable()) {
            selectPlayerName = "tv.danmaku.ijk.media.exo2.Exo2PlayerManager";
        }
        try {
            Log.w(TAG, "onInit playerCode=" + mPlayKernelCode + " className=" + selectPlayerName);
            // With an empty name or a missing class, the global PlayerFactory setting stays as it
            // was and no exception escapes.
            if (!TextUtils.isEmpty(selectPlayerName)) {
                Class cls = Class.forName(selectPlayerName);
                PlayerFactory.setPlayManager(cls);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("PlayerTest", e.getMessage());
        }
    }

    @Override
    public void pause() {
        isPause = true;
        mPlayer.onVideoPause();
    }

    @Override
    public void resume() {
        isPause = false;
        mPlayer.onVideoResume();
    }

    @Override
    public void stop() {
        mPlayer.onVideoPause();
        mPlayer.onVideoReset();
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getCurrentPosition() {
        // The cast binds before the division, so the millisecond value is truncated to int and
        // then to whole seconds: 125400 becomes 125.
        return (int) mPlayer.getGSYVideoManager().getCurrentPosition() / 1000;
    }

    @Override
    public int getDuration() {
        return (int) mPlayer.getDuration() / 1000;
    }

    @Override
    public float getBufferDuration() {
        return mPlayer.getBuffterPoint();
    }

    @Override
    public boolean isPlaying() {
        // Requires both the player's playing state and a cleared flag, so after pause() this is
        // false whatever the player reports.
        return mPlayer.isInPlayingState() && !isPause;
    }

    @Override
    public void seek(int playPosition) {
        // Seconds in, milliseconds out: 125 seeks to 125000, so any fraction of a second is lost
        // when a position read from getCurrentPosition is sought again.
        mPlayer.seekTo(playPosition * 1000);
    }

    @Override
    public void setRenderMode(int selectMode) {
        // Mode 0 sets show type 4 and mode 1 sets show type 0, which MaxGSYVideoPlayer turns into
        // wrap-content and match-parent texture sizes; any other mode changes nothing.
        if (selectMode == 0) {
            mPlayer.setShowType(4);
        } else if (selectMode == 1) {
            mPlayer.setShowType(0);
        }
    }

    @Override
    public void setRate(float currentSpeed) {
        mPlayer.setSpeed(currentSpeed);
    }

    @Override
    public void setMute(boolean isMute) {
        // Mute goes through the CallbackAdapter singleton, not through the player instance.
        CallbackAdapter.getInstance().setMute(isMute);
    }

    @Override
    public void setPlayerListener(ListenerWrapper playerListener) {
        super.setPlayerListener(playerListener);
        mPlayer.setOnBufferingUpdateListener(new PlayerCallbacks.BufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(PlayerCallbacks iMediaPlayer, int percent) {
            }
        });

        // Info 701 and 702 from the player are forwarded as events 2007 and 2014; other codes are
        // only logged.
        mPlayer.setOnInfoListener(new PlayerCallbacks.InfoListener() {
            @Override
            public boolean onInfo(PlayerCallbacks iMediaPlayer, int what, int extra) {
                LogUtils.debug(TAG, "onInfo what:" + what + " extra:" + extra);
                if (what == 701) {
                    mListenerWrapper.doPlayEvent(mPlayer, 2007, null);
                } else if (what == 702) {
                    mListenerWrapper.doPlayEvent(mPlayer, 2014, null);
                }
                return false;
            }
        });
        mPlayer.setVideoAllCallBack(new SampleVideoCallback() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                LogUtils.debug(TAG, "onStartPrepared url:" + url);
                // Preparation start also sends 2007, so GSYListenerWrapper makes the same info
                // calls as for info 701.
                mListenerWrapper.doPlayEvent(mPlayer, 2007, null);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                LogUtils.debug(TAG, "onPrepared url:" + url);
                // Sends 2013 and then 2004; GSYListenerWrapper calls the prepared listener for
                // each and leaves the status at 3.
                mListenerWrapper.doPlayEvent(mPlayer, 2013, null);
                mListenerWrapper.doPlayEvent(mPlayer, 2004, null);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtils.error(TAG, "onPlayError url:" + url);
                // Any negative event makes GSYListenerWrapper set status -1.
                mListenerWrapper.doPlayEvent(mPlayer, -1, null);
            }
        });
    }

    @Override
    public void setPlayerHeaders(HashMap<String, String> header) {
        mPlayer.setMapHeadData(header);
    }

    @Override
    public void playUrl(String url) {
        mPlayer.setUp(url, true, "");
        // Cleared before starting, so isPlaying can become true once the player plays, even after
        // an earlier pause().
        isPause = false;
        mPlayer.startPlayLogic();
    }

    @Override
    public View getPlayerView() {
        return mPlayer;
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getCurrentVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getCurrentVideoHeight();
    }
}
