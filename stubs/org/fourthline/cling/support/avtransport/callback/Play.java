// Stand-in for Cling 2.1's AVTransport Play action callback (Cling is not served).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Play extends ActionCallback {
    public Play(Service service) {
        super(new ActionInvocation(service, "Play"));
        ActionInvocation invocation = getActionInvocation();
        // InstanceID 0 is a Long here; Cling passes an UnsignedIntegerFourBytes.
        invocation.setInput("InstanceID", 0L);
        invocation.setInput("Speed", "1");
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
