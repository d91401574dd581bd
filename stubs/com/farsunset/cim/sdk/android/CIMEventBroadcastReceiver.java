/*
 * Stand-in for the CIM push/IM SDK (com.farsunset.cim, not served): the receiver that CIMPushManager's
 * broadcasts reach (declared in the app's manifest). It hands each event to the registered
 * CIMEventListeners on the main thread; messages also go to the app's onMessageReceived.
 */
package com.farsunset.cim.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

public abstract class CIMEventBroadcastReceiver extends BroadcastReceiver {

    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if (CIMPushManager.ACTION_MESSAGE_RECEIVED.equals(action)) {
            Message message = (Message) intent.getSerializableExtra(Message.class.getName());
            CIMListenerManager.notifyOnMessageReceived(message);
            onMessageReceived(message, intent);
        } else if (CIMPushManager.ACTION_REPLY_RECEIVED.equals(action)) {
            onReplyReceived((ReplyBody) intent.getSerializableExtra(ReplyBody.class.getName()));
        } else if (CIMPushManager.ACTION_SEND_FINISHED.equals(action)) {
            onSendFinished((SentBody) intent.getSerializableExtra(SentBody.class.getName()));
        } else if (CIMPushManager.ACTION_CONNECT_FINISHED.equals(action)) {
            onConnectFinished(intent.getBooleanExtra("hasAutoBind", false));
        } else if (CIMPushManager.ACTION_CONNECT_FAILED.equals(action)) {
            onConnectFailed();
        } else if (CIMPushManager.ACTION_CONNECTION_CLOSED.equals(action)) {
            onConnectionClosed();
        } else if (CIMPushManager.ACTION_NETWORK_CHANGED.equals(action)) {
            // Listeners always get a null NetworkInfo here, whereas the CIM SDK's receiver looks
            // up the device's active network before passing it on.
            onNetworkChanged(null);
        }
    }

    public abstract void onMessageReceived(Message message, Intent intent);

    public void onReplyReceived(ReplyBody body) {
        CIMListenerManager.notifyOnReplyReceived(body);
    }

    public void onSendFinished(SentBody body) {
        CIMListenerManager.notifyOnSendFinished(body);
    }

    public void onConnectFinished(boolean hasAutoBind) {
        CIMListenerManager.notifyOnConnectFinished(hasAutoBind);
    }

    public void onConnectFailed() {
        CIMListenerManager.notifyOnConnectFailed();
    }

    public void onConnectionClosed() {
        CIMListenerManager.notifyOnConnectionClosed();
    }

    public void onNetworkChanged(NetworkInfo info) {
        CIMListenerManager.notifyOnNetworkChanged(info);
    }
}
