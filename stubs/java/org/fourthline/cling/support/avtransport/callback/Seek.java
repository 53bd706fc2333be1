package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for cling-support's Seek callback (the cling UPnP stack is not served by any
 * registry): sends the AVTransport action Seek with a relative time Target ("HH:MM:SS"). success
 * does nothing; subclasses give failure.
 */
public abstract class Seek extends ActionCallback {

    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek"));
        // cling's Seek also sends Unit REL_TIME.
        getActionInvocation().setInput("Target", relativeTimeTarget);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
