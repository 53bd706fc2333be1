package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * Stand-in for cling's ActionCallback (the cling UPnP stack is not served by any registry).
 * run() hands the invocation to the renderer of its service, then calls success, or failure
 * with a response and the renderer's error message.
 */
public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    @Override
    public void run() {
        actionInvocation.getService().getRenderer().invoke(actionInvocation);
        if (actionInvocation.getFailure() != null) {
            failure(actionInvocation, new UpnpResponse(), actionInvocation.getFailure());
        } else {
            success(actionInvocation);
        }
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
