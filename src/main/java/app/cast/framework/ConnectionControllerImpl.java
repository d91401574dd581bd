/*
 * Carries out connection controller requests against the CastSession it was built with. Join,
 * launch and stop each build a write request from a callback and a numeric code, then hand it to
 * the session's CastClientImpl through doWrite. Join and launch also attach a listener that
 * reports the task result back to the session. Connection state changes go straight to
 * CastSession.resetState.
 */
package app.cast.framework;

import app.cast.CastConnectionlessClient;
import app.signin.RemoteBiConsumer;
import cast.CastClientApi;
import cast.CastClientImpl;
import cast.StartSessionCallback;
import com.google.android.gms.cast.LaunchOptions;
import tasks.Task;
import tasks.TaskCompletionSource;

final class ConnectionControllerImpl extends ConnectionControllerStub {
   /**
    * This session supplies the connection for every request, and JoinCallback reads it to report
    * the join result.
    */
   final CastSession sessionManager;

   ConnectionControllerImpl(CastSession session, RouteHolder routeHolder) {
      super();
      this.sessionManager = session;
   }

   @Override
   public final void notifyConnectionState(int connectionState) {
      CastSession.resetState(this.sessionManager, connectionState);
   }

   @Override
   public final void joinApplication(String applicationId, String sessionId) {
      CastSession session = this.sessionManager;
      // Both checks must pass. If the connection is missing or not connected, no request is sent
      // and nothing is reported to the caller.
      if (CastSession.getConnection(session) != null) {
         if (CastSession.getConnection(this.sessionManager).isSessionConnected()) {
            CastClientApi connection = CastSession.getConnection(this.sessionManager);
            // The cast assumes the connection is a CastClientImpl; any other CastClientApi would
            // throw ClassCastException here.
            CastClientImpl client = (CastClientImpl)connection;
            // The request wraps a StartSessionCallback holding the application and session ids,
            // and is tagged with code 8407.
            Task task = client.doWrite(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0(new StartSessionCallback(client, applicationId, sessionId, null)).OooO0o0(8407).OooO00o());
            task.addOnCompleteListener(new JoinCallback(this));
         }
      }
   }

   @Override
   public final void launchApplication(String applicationId, LaunchOptions options) {
      CastSession session = this.sessionManager;
      if (CastSession.getConnection(session) != null) {
         if (CastSession.getConnection(this.sessionManager).isSessionConnected()) {
            CastClientApi connection = CastSession.getConnection(this.sessionManager);
            CastClientImpl castClient = (CastClientImpl)connection;
            // The lambda defers to launchApplicationInternal once the client and completion source
            // are supplied, and the request carries code 8406.
            Task task = castClient.doWrite(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0((RemoteBiConsumer<CastConnectionlessClient, TaskCompletionSource>) (client, callback) -> {
               castClient.launchApplicationInternal(applicationId, options, client, callback);
            }).OooO0o0(8406).OooO00o());
            task.addOnCompleteListener(new ApplicationLauncher(this));
         }
      }
   }

   @Override
   public final void stopApplication(String applicationId) {
      CastSession session = this.sessionManager;
      if (CastSession.getConnection(session) != null) {
         if (CastSession.getConnection(this.sessionManager).isSessionConnected()) {
            CastClientApi connection = CastSession.getConnection(this.sessionManager);
            CastClientImpl castClient = (CastClientImpl)connection;
            // Unlike join and launch, this returned task gets no completion listener. The request
            // carries code 8409.
            castClient.doWrite(com.google.android.gms.common.api.internal.OooOO0O_2.OooO00o().OooO0O0((RemoteBiConsumer<CastConnectionlessClient, TaskCompletionSource>) (client, callback) -> {
               castClient.leaveSessionInternal(applicationId, client, callback);
            }).OooO0o0(8409).OooO00o());
         }
      }
   }
}
