/*
 * Declares the client contract: per-namespace message listening and sending, status requests,
 * stopping the application, mute and connection queries, and listener registration.
 */
package cast;

import tasks.Task;

public interface CastClientApi extends com.google.android.gms.common.api.OooO_2 {
    Task getSessionRequestCallbacks(String channelNamespace);

    boolean isMuted();

    Task stopApplication();

    Task setMessageListener(String channelNamespace, Cast.CastDeviceSink messageReceivedCallback);

    Task requestStatusUpdate();

    Task sendMessage(String channelNamespace, String message);

    boolean isSessionConnected();

    void addListener(UnsupportedOperations listener);
}
