// Stand-in for Cling 2.1's AVTransport Seek action callback (Cling is not served).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.SeekMode;

public abstract class Seek extends ActionCallback {
    public Seek(Service service, SeekMode mode, String target) {
        super(new ActionInvocation(service, "Seek"));
        ActionInvocation invocation = getActionInvocation();
        // InstanceID 0 is a Long here; Cling passes an UnsignedIntegerFourBytes.
        invocation.setInput("InstanceID", 0L);
        invocation.setInput("Unit", mode.name());
        invocation.setInput("Target", target);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
