/*
 * Holds playback settings per video for the whole process: each PlayParams is kept in memory under
 * the current video id and is created from defaults on first access. Play core and skip durations
 * are also read from or written to MmkvStore. Every getter and setter works on the entry for the
 * current videoId field, so callers set the video id, and the play source through setSourceCn,
 * before using them. Aspect ratio and mirror mode each keep a session value and a user-pinned
 * value, and the pinned one wins when it is not -1.
 */
package app.player.settings;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import app.model3.PlayParams;

import hardware.MmkvStore;

public class PlayerSettingManager {
    /**
     * Stored keys are this prefix, "##" and the video id; these fields are public and non-final,
     * so changing them changes which keys are read.
     */
    public static String skipTailKey = "skip_tail_duration";
    public static String skipHeadKey = "skip_head_duration";
    private static PlayerSettingManager instance;
    /**
     * 每个视频的播放参数
     */
    private HashMap<String, PlayParams> settingsByVideo = new HashMap<>();

    /**
     * Play source name, used as the MmkvStore key for the cached play core; set only through
     * setSourceCn.
     */
    private String playSource;
    private String videoId;

    private PlayerSettingManager() {
    }

    /**
     * Returns the entry for the id, creating and storing a default one on first request so later
     * setters change the same object; a null id is a valid HashMap key and gets its own entry.
     */
    private PlayParams getSetting(String videoId) {
        Log.d("PlayerSettingManager", "getPlayerSetting videoId= " + videoId);
        PlayParams setting;
        if (settingsByVideo.containsKey(videoId)) {
            setting = settingsByVideo.get(videoId);
        } else {
            setting = PlayParams.createDefault();
            settingsByVideo.put(videoId, setting);
        }
        return setting;
    }

    public static PlayerSettingManager getInstance() {
        // The null check and creation both run under the class lock, so only one instance is
        // created.
        synchronized (PlayerSettingManager.class) {
            if (instance == null) {
                instance = new PlayerSettingManager();
            }
        }
        return instance;
    }

    public int getAspectRatio() {
        //用户设置的值不为-1时优先使用
        PlayParams setting = getSetting(videoId);
        Log.d("PlayerSettingManager", "setting.aspectRatio = " + setting.topCode);
        Log.d("PlayerSettingManager", "setting.aspectRatioFromUser = " + setting.rightCode);
        int aspectRatio = setting.topCode;
        // -1 means not pinned: with session value 2 and pinned -1 the result is 2, with pinned 3
        // it is 3.
        if (setting.rightCode != -1) {
            aspectRatio = setting.rightCode;
        }
        Log.d("PlayerSettingManager", "setting.aspectRatio = " + aspectRatio);
        return aspectRatio;
    }

    public int getMirrorMode(){
        //用户设置的值不为-1时优先使用
        PlayParams setting = getSetting(videoId);
        Log.d("PlayerSettingManager", "setting.mirrorMode = " + setting.bottomCode);
        Log.d("PlayerSettingManager", "setting.mirrorModeFromUser = " + setting.centerCode);
        int mirrorMode = setting.bottomCode;
        // Same rule as aspect ratio: the pinned mirror mode overrides the session one unless it is
        // -1.
        if (setting.centerCode != -1) {
            mirrorMode = setting.centerCode;
        }
        Log.d("PlayerSettingManager", "setting.mirrorMode = " + mirrorMode);
        return mirrorMode;
    }

    public int getPlayCore() {
        PlayParams setting = getSetting(videoId);
        Log.d("PlayerSettingManager", "getPlayCore1 setting.playCore = " + setting.leftCode);
        int playCore = setting.leftCode;

        //未设置时使用该播放源缓存的内核，默认为1
        if(playCore==-1){
            playCore=1;
            if (!TextUtils.isEmpty(playSource)) {
                playCore = MmkvStore.getInstance().getInt(playSource, playCore);
                setting.leftCode=playCore;
            }
        }


        Log.d("PlayerSettingManager", "getPlayCore2 setting.playCore = " + playCore);
        return playCore;
    }

    public int getSkipHead() {
        PlayParams setting = getSetting(videoId);
        Log.d("PlayerSettingManager", "setting.skipHead = " + setting.step);
        // A stored value for this video, where -1 means none, takes precedence over the in-memory
        // one and replaces it.
        int sdkHead = MmkvStore.getInstance().getInt(skipHeadKey + "##" + videoId, -1);
        if (sdkHead != -1) {
            setting.step = sdkHead;
        }
        return setting.step;
    }

    public float getPlaySpeed() {
        PlayParams setting = getSetting(videoId);
        Log.d("PlayerSettingManager", "setting.playSpeed = " + setting.scale);
        return setting.scale;
    }

    public int getSkipTail() {
        PlayParams setting = getSetting(videoId);
        // As with skip head, a stored per-video tail wins over the in-memory one and replaces it.
        int sdkTail = MmkvStore.getInstance().getInt(skipTailKey + "##" + videoId, -1);
        if (sdkTail != -1) {
            setting.offset = sdkTail;
        }
        Log.d("PlayerSettingManager", "setting.skipTail = " + setting.offset);
        return setting.offset;
    }

    public String getSourceCn() {
        PlayParams setting = getSetting(videoId);
        Log.d("PlayerSettingManager", "setting.sourceCn = " + setting.label);
        return setting.label;
    }

    public void setAspectRatio(int aspectRatio, boolean isAlways) {
        Log.d("PlayerSettingManager", "setAspectRatio = " + aspectRatio);
        PlayParams setting = getSetting(videoId);
        // The session value always changes; with isAlways it is also pinned, so getAspectRatio
        // keeps returning it.
        setting.topCode = aspectRatio;
        if (isAlways) {
            setting.rightCode = aspectRatio;
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setMirrorMode(int mirrorMode, boolean isAlways) {
        Log.d("PlayerSettingManager", "setMirrorMode = " + mirrorMode);
        PlayParams setting = getSetting(videoId);
        setting.bottomCode = mirrorMode;
        if (isAlways) {
            setting.centerCode = mirrorMode;
        }
    }


    public void setPlaySpeed(float playSpeed) {
        Log.d("PlayerSettingManager", "setPlaySpeed = " + playSpeed);
        PlayParams setting = getSetting(videoId);
        setting.scale = playSpeed;
    }

    public void setPlayCore(int playCore, boolean isAlways) {
        Log.d("PlayerSettingManager", "setPlayCore="+playCore);
        PlayParams setting = getSetting(videoId);
        setting.leftCode = playCore;
        // 内核3和2的播放速度最高为2.0
        if (3 == playCore || 2 == playCore) {
            float playSpeed = getPlaySpeed();
            if (playSpeed > 2.0) {
                setPlaySpeed(2.0f);
            }
        }
        // With isAlways the core is saved asynchronously for the play source; otherwise the
        // in-memory core is replaced by the one cached for that source, or keeps playCore when
        // nothing is cached.
        if (isAlways) {
            Log.d("PlayerSettingManager", "缓存播放内核：playSource="+playSource);
            if (!TextUtils.isEmpty(playSource)) {
                MmkvStore.getInstance().putIntAsync(playSource, playCore);
            }
        }else {//使用该播放源缓存的内核
            if (!TextUtils.isEmpty(playSource)) {
                Log.d("PlayerSettingManager", "cache setPlayCore="+playCore);
                setting.leftCode=MmkvStore.getInstance().getInt(playSource, playCore);
            }
        }
    }


    public void setSkipHead(int skipHead) {
        Log.d("PlayerSettingManager", "setSkipHead = " + skipHead);
        PlayParams setting = getSetting(videoId);
        setting.step = skipHead;
        // Also written asynchronously under skipHeadKey##videoId, so getSkipHead reads it back for
        // this video.
        MmkvStore.getInstance().putIntAsync(skipHeadKey + "##" + videoId, skipHead);
    }

    public void setSkipTail(int skipTail) {
        Log.d("PlayerSettingManager", "setSkipTail = " + skipTail);
        PlayParams setting = getSetting(videoId);
        setting.offset = skipTail;
        MmkvStore.getInstance().putIntAsync(skipTailKey + "##" + videoId, skipTail);
    }

    public void setSourceCn(String sourceCn, String playSource) {

        Log.d("PlayerSettingManager", "setSourceCn = " + sourceCn);
        // Stores the play source first; getPlayCore and setPlayCore use it as their key, so call
        // this before them.
        this.playSource = playSource;
        PlayParams setting = getSetting(videoId);
        setting.label = sourceCn;
    }
}
