/*
 * Stand-in for the CIM push/IM SDK (com.farsunset.cim, not served): the registry of CIM event
 * listeners, called in order of getEventDispatchOrder (smallest first).
 */
package com.farsunset.cim.sdk.android;

import android.net.NetworkInfo;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CIMListenerManager {

    private static final List<CIMEventListener> listeners = new ArrayList<>();

    public static synchronized void registerMessageListener(CIMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listeners.sort(Comparator.comparingInt(CIMEventListener::getEventDispatchOrder));
        }
    }

    public static synchronized void removeMessageListener(CIMEventListener listener) {
        listeners.remove(listener);
    }

    public static synchronized void destroy() {
        listeners.clear();
    }

    private static synchronized List<CIMEventListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    public static void notifyOnMessageReceived(Message message) {
        for (CIMEventListener l : snapshot()) {
            l.onMessageReceived(message);
        }
    }

    public static void notifyOnReplyReceived(ReplyBody body) {
        for (CIMEventListener l : snapshot()) {
            l.onReplyReceived(body);
        }
    }

    public static void notifyOnSendFinished(SentBody body) {
        for (CIMEventListener l : snapshot()) {
            l.onSendFinished(body);
        }
    }

    public static void notifyOnNetworkChanged(NetworkInfo info) {
        for (CIMEventListener l : snapshot()) {
            l.onNetworkChanged(info);
        }
    }

    public static void notifyOnConnectFinished(boolean hasAutoBind) {
        for (CIMEventListener l : snapshot()) {
            l.onConnectFinished(hasAutoBind);
        }
    }

    public static void notifyOnConnectionClosed() {
        for (CIMEventListener l : snapshot()) {
            l.onConnectionClosed();
        }
    }

    public static void notifyOnConnectFailed() {
        for (CIMEventListener l : snapshot()) {
            l.onConnectFailed();
        }
    }
}
