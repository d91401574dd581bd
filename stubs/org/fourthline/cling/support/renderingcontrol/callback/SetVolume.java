// Stand-in for Cling 2.1's RenderingControl SetVolume action callback (Cling is not served).
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {
    public SetVolume(Service service, long newVolume) {
        super(new ActionInvocation(service, "SetVolume"));
        ActionInvocation invocation = getActionInvocation();
        invocation.setInput("InstanceID", 0L);
        invocation.setInput("Channel", "Master");
        // Sent as a plain long; Cling wraps it in an UnsignedIntegerTwoBytes.
        invocation.setInput("DesiredVolume", newVolume);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
