/*
 * Video player view used by the list float fragment; it refuses empty URLs before handing playback
 * to the player adapter and exposes the front mask container of its layers, or null while the
 * layers are absent.
 */
package com.galvivo.player.list_video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.player.BaseVideoPlayerView;

import app.log.Logger;

public class BaseSampleVideoPlayer extends BaseVideoPlayerView {
    public BaseSampleVideoPlayer(Activity activity) {
        super(activity);
    }

    public BaseSampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSampleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initDanmuView() {
        super.initDanmuView();
    }

    @Override
    public void playUrlOnUiThread(String url) {
        // TextUtils.isEmpty covers both null and "", so neither reaches the adapter; the call only
        // logs and returns.
        if(TextUtils.isEmpty(url)){
            Logger.error("play url is null!!!!!");
            return;
        }

        playerAdapter.playUrl(url);
    }

    public View getForegroundMaskView(){
        return layers==null?null:layers.frontMaskContainer;
    }
}
