// Stand-in for Cling 2.1's RenderingControl SetMute action callback (Cling is not served).
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetMute extends ActionCallback {
    public SetMute(Service service, boolean desiredMute) {
        super(new ActionInvocation(service, "SetMute"));
        ActionInvocation invocation = getActionInvocation();
        invocation.setInput("InstanceID", 0L);
        invocation.setInput("Channel", "Master");
        // Sent as the string "1" or "0"; Cling passes the boolean itself.
        invocation.setInput("DesiredMute", desiredMute ? "1" : "0");
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
