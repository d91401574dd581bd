package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

import callback.ProviderCallback;

/**
 *Dlna 投屏服务 对外接口
 */
public interface ICastProvider extends ModuleInitializer {
    
    /**
     * 获取已扫描到的设备列表与排序
     */
    String getDeviceInfo();
    
    /**
     * 设置服务端口
     */
    void setPort(int port);
    
    /**
     * 跳转dlna投屏界面
     */
    void startActivity(final Context ctx, String title, String url);
    
    /**
     * 跳转dlna投屏界面
     */
     void startActivity(final Context ctx, String title, String url, long position);

    /**
     * 播放媒体
     * @param title 标题
     * @param url 播放路径
     * @param listener 回调
     */
     void play(String title, String url, ProviderCallback listener);

    /**
     * 恢复播放
     */
     void play(ProviderCallback listener);

    /**
     * 暂停
     */
     void pause(ProviderCallback listener);

    /**
     * 停止
     */
     void stop(ProviderCallback listener);

    /**
     * 设置扬声器音量
     */
     void setVolume(long current, ProviderCallback listener);

    /**
     * 设置扬声器是否静音
     */
     void setMute(boolean desiredMute, ProviderCallback listener);

    /**
     * 跳转进度
     */
     void seek(long target, ProviderCallback listener);
    /**
     * 初始化
     *
     * @param context
     */
    @Override
    void init(Context context);
}
