// Stand-in for Cling 2.1's AVTransport SetAVTransportURI action callback (Cling is not served).
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
        ActionInvocation invocation = getActionInvocation();
        // InstanceID 0 is a Long here; Cling passes an UnsignedIntegerFourBytes.
        invocation.setInput("InstanceID", 0L);
        invocation.setInput("CurrentURI", uri);
        invocation.setInput("CurrentURIMetaData", metadata);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
