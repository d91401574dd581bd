// Stand-in for Cling 2.1's AVTransport Stop action callback (Cling is not served).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Stop extends ActionCallback {
    public Stop(Service service) {
        super(new ActionInvocation(service, "Stop"));
        ActionInvocation invocation = getActionInvocation();
        // InstanceID 0 is a Long here; Cling passes an UnsignedIntegerFourBytes.
        invocation.setInput("InstanceID", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
