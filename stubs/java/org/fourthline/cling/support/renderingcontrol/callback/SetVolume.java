package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for cling-support's SetVolume callback (the cling UPnP stack is not served by any
 * registry): sends the RenderingControl action SetVolume with DesiredVolume (0 to 100). success
 * does nothing; subclasses give failure.
 */
public abstract class SetVolume extends ActionCallback {

    public SetVolume(Service service, long newVolume) {
        super(new ActionInvocation(service, "SetVolume"));
        // cling's SetVolume also sends Channel Master.
        getActionInvocation().setInput("DesiredVolume", newVolume);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
