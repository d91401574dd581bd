/*
 * Completion listener that passes the finished launch task, the host's session manager and the
 * label "launchApplication" to CastSession.handleResult.
 */
package app.cast.framework;

import tasks.OnCompleteListener;
import tasks.Task;

public final class ApplicationLauncher implements OnCompleteListener {

    public final ConnectionControllerImpl host;

    public ApplicationLauncher(ConnectionControllerImpl host) {
        this.host = host;
    }

    @Override // OnCompleteListener
    public final void onComplete(Task task) {
        CastSession.handleResult(this.host.sessionManager, "launchApplication", task);
    }
}
