/*
 * Declares a module contract that picks a player by int, stores a licence key and licence, and
 * opens a path.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

/**
 * 视频播放器 对外接口
 */
public interface IPlayerProvider extends ModuleInitializer {

    public void setPlayer(int player);
    
    public void setLicenceInfo(String key,String licence);
    
    public String getLicenceKey();
    
    public String getLicenceUrl();

    public void startActivity(final Context context,  String path);

    @Override
    void init(Context context);

}
