/*
 * Receives chat events for a live room and shows text messages as on-screen danmu. Sent, event and
 * received messages all go through dispatchMessage, which posts them to a WeakHandler.
 * handleMessage then picks out type 1 messages and hands them to the danmu provider. Connection,
 * join-failure and error callbacks are only logged.
 */
package com.galvivo.module.live;

import android.graphics.Color;
import android.os.Message;

import com.galvivo.module.task.TaskHelper;
import com.galvivo.plugin.chat.MessageException;
import com.galvivo.plugin.provider.IDanmuManagerProvider;

import app.module.ModuleRegistry;

import app.player2.WeakHandler;

import app.chat2.ChatListener;
import app.chat2.ChatMessage;

import app.log.Logger;

public class LiveChatListener implements ChatListener,WeakHandler.MessageListener {

    /**
     * The handler calls back into this listener, and the queued message keeps the ChatMessage
     * until handleMessage runs.
     */
    private WeakHandler handler = new WeakHandler(this);

    /**
     * Looked up once in the constructor and used for every danmu shown.
     */
    private IDanmuManagerProvider danmuManager;

    public LiveChatListener() {
        danmuManager = ModuleRegistry.getInstance().findModule(IDanmuManagerProvider.class);
    }

    private void dispatchMessage(ChatMessage message) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = message;
        handler.sendMessage(msg);
        // The COMMENT_LIVE task runs only for type 1 messages whose retry count is exactly 1. The
        // message itself is posted either way.
        if(message.getRetryCount() == 1 && message.getType() == 1){
            TaskHelper.getInstance().runTask(TaskHelper.TaskType.COMMENT_LIVE);
        }
    }

    @Override
    public void onMessageSent(ChatMessage message) {
        Logger.print("ActivityLive","onMessageSent");
        dispatchMessage(message);
    }

    @Override
    public void onConnected() {
        Logger.print("ActivityLive","onConnectionSuccess");
    }

    @Override
    public void onJoinFailed(ChatMessage message, MessageException exception) {
        Logger.print("ActivityLive","onJoinFailed");
    }

    @Override
    public void onMessageEvent(ChatMessage message) {
        Logger.print("ActivityLive","onMessageEvent");
        dispatchMessage(message);
    }

    @Override
    public void onReceived(ChatMessage message) {
        Logger.print("ActivityLive","onMessageReceived");
        dispatchMessage(message);
    }

    @Override
    public void onError(MessageException exception) {
        Logger.print("ActivityLive","onConnectionError");
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled, which is the code dispatchMessage uses.
        if(msg.what == 0){
            ChatMessage message = (ChatMessage) msg.obj;
            if(message.getType() == 1){
                String text = message.getMessage();
                // Long messages are cut short before being shown as a danmu
                String tmp;
                // Texts up to 20 characters are shown whole, while a 25-character text is shown as
                // its first 19 characters.
                if(text.length() > 20){
                    tmp = text.substring(0, 19);
                }else{
                    tmp = text;
                }
                // Messages with retry count 1 are drawn in red; all others use the fixed colour
                // 0xFFDADADA.
                danmuManager.sendInstant(tmp, message.getRetryCount() == 1?Color.RED:0xFFDADADA);
            }
        }
    }
}
