/*
 * Completion listener for a join request. It passes the finished task to CastSession.handleResult
 * under the label joinApplication, using the session held by its controller.
 */
package app.cast.framework;

import tasks.OnCompleteListener;
import tasks.Task;

public final class JoinCallback implements OnCompleteListener {
   public final ConnectionControllerImpl connectionController;

   @Override
   public final void onComplete(Task task) {
      CastSession.handleResult(this.connectionController.sessionManager, "joinApplication", task);
   }

   public JoinCallback(ConnectionControllerImpl controller) {
      this.connectionController = controller;
   }
}
