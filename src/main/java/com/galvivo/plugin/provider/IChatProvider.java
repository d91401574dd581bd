package com.galvivo.plugin.provider;

import android.content.Context;

import app.module.ModuleInitializer;

import chat.ChatConfiguration;
import app.chat2.ChannelInfo;
import app.chat2.ChatHost;
import app.chat2.ChatListener;

/**
 * 聊天聊天 对外接口
 */
public interface IChatProvider extends ModuleInitializer {

    /** 获取聊天配置*/
    ChatConfiguration getConfiguration();

    /** 设置聊天配置 */
    void setConfiguration(ChatConfiguration payload);

    /** 设置聊天 授权token */
    void setToken(String token);

    /** 获取聊天 授权token  */
    String getToken();

    /**
     * 创建聊天 视图
     *
     * @param context 上下文
     * @return 聊天视图     */
    ChatHost createChatView(Context context);

    /**
     * 配置 聊天视图
     *
     * @param view 聊天视图
     * @param param {@link ChannelInfo}
     */
    void configChatView(ChatHost view, ChannelInfo param);

    /**
     * 注册 聊天监听消息接口
     *
     * @param uuid    监听对象id
     */
    void registerObserver(int uuid, ChatListener listener);

    /**
     * 注销 聊天监听消息接口
     */
    void unregisterObserver(ChatListener listener);

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    void init(Context context);

}
