/*
 * Implements the chat plugin interface by holding a write-once token and a configuration, creating
 * ChatRoomLayout views, and forwarding observer registration to the shared ListenerHub singleton.
 */
package com.galvivo.chat;

import android.content.Context;
import android.text.TextUtils;

import com.galvivo.chat.view.ChatRoomLayout;
import com.galvivo.plugin.provider.IChatProvider;

import app.chat.ListenerHub;

import app.chat2.ChatHost;
import app.chat2.ChatListener;
import app.chat2.ChannelInfo;
import chat.ChatConfiguration;

import app.log.Logger;

public class ChatProvider implements IChatProvider
{

	private String mToken;
	private ChatConfiguration mChatConfiguration;
	
	@Override
	public void configChatView(ChatHost view, ChannelInfo config){
		view.setConfig(config);
	}

	@Override
	public String getToken(){
		return mToken;
	}

	@Override
	public void setToken(String token){
		// the token itself is not written to the log
		Logger.d("当前聊天室Token:" + (TextUtils.isEmpty(mToken) ? "" : "***"));
		// Only the first non-empty token is kept, and later calls with a different token are
		// ignored. While the field is still null or empty, any value, including null, is stored.
		if(!TextUtils.isEmpty(mToken))
			return;
		this.mToken = token;
	}

	@Override
	public void setConfiguration(ChatConfiguration config){
		this.mChatConfiguration = config;
	}

	@Override
	public ChatConfiguration getConfiguration(){
		return mChatConfiguration;
	}

	@Override
	public ChatHost createChatView(Context context){
		return new ChatRoomLayout(context);
	}

	@Override
	public void init(Context context){
	}

	@Override
	public void registerObserver(int topic, ChatListener listener){
		// Listeners are filed under the topic number, while unregisterObserver passes no topic.
		ListenerHub.getInstance().addListener(topic, listener);
	}

	@Override
	public void unregisterObserver(ChatListener listener){
		ListenerHub.getInstance().removeListener(listener);
	}
}
