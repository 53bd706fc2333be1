package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for cling-support's Play callback (the cling UPnP stack is not served by any
 * registry): sends the AVTransport action Play. success does nothing; subclasses give failure.
 */
public abstract class Play extends ActionCallback {

    public Play(Service service) {
        // cling's Play also sends Speed 1.
        super(new ActionInvocation(service, "Play"));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
