/*
 * No-op implementation of every CIMEventListener callback with a dispatch order of 0, so
 * subclasses such as the logging listener in RoomSocketManager override only the events they need.
 */
package app.room;

import android.net.NetworkInfo;

import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

public class EmptyCIMEventListener implements CIMEventListener {
    @Override
    public int getEventDispatchOrder() {
        // Subclasses that don't override this all report the same order value.
        return 0;
    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean b) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onMessageReceived(Message message) {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }
}
