/*
 * Declares a module contract for on-screen comments: settings pass as DanmuSettings, an on/off
 * flag has its own setter and getter, and the view methods return a PlaybackController.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

import app.player.DanmuSettings;
import app.player.PlaybackController;

public interface IDanmuManagerProvider extends ModuleInitializer {

    void setConfig(DanmuSettings settings);

    DanmuSettings getConfig();

    void clear();

    void send(String danmuContent, int time, String color);

    /**
     * Unlike send, takes the color as an int and no time.
     */
    void sendInstant(String danmuContent, int color);

    boolean getSwitch();

    void setSwitch(boolean isOn);

    PlaybackController createDanmuView(Context context);

    PlaybackController getDanmuView();


    @Override
    void init(Context context);

}
