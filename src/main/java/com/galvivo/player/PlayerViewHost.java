/*
 * Implemented by a video view host to hand over its activity, render view and event host. It also
 * reports and accepts screen type updates, and accepts video size updates; getEventHost returns
 * the PlayerHost type from the host package.
 */
package com.galvivo.player;

import android.app.Activity;
import android.view.View;

import host.PlayerHost;


public interface PlayerViewHost {

    /**
     * 宿主Activity
     * */
    Activity getActivity();

    /**
     * 视频渲染视图
     * */
    View getVideoView();

    /**
     * 返回屏幕类型
     * */
    ScreenType getScreenType();

    /**
     * 设置屏幕尺寸回调
     */
    void setScreenType(ScreenType screenType);

    /**
     * 设置视频尺寸状态
     */
    void setVideoSize(int width, int height);

    PlayerHost getEventHost();
}
