/*
 * Logs each CIM push message's extra field and reposts the message as a sticky EventBus event, so
 * subscribers that register later still receive the latest one.
 */
package com.galvivo.module.player;

import android.content.Intent;

import com.farsunset.cim.sdk.android.CIMEventBroadcastReceiver;
import com.farsunset.cim.sdk.android.model.Message;

import app.log.Logger;

import app.data.MessageHolder;

import org.greenrobot.eventbus.EventBus;

public class CIMBrocast extends CIMEventBroadcastReceiver {

    @Override
    public void onMessageReceived(Message message, Intent intent) {
        Logger.log("RoomSocketManager", "CIMBrocast onMessageReceived:"+message.getExtra());
        EventBus.getDefault().postSticky(new MessageHolder(message));
    }
}
