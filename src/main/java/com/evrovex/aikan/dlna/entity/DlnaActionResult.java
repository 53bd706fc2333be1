package com.evrovex.aikan.dlna.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * The outcome of an action sent to the renderer: the invocation, and for a failure the response
 * and its message.
 */
public class DlnaActionResult {
    private final ActionInvocation invocation;
    private final UpnpResponse response;
    private final String message;

    public DlnaActionResult(ActionInvocation invocation) {
        // Success results leave response and message null.
        this(invocation, null, null);
    }

    /**
     * All fields are set once and never change.
     */
    public DlnaActionResult(ActionInvocation invocation, UpnpResponse response, String message) {
        this.invocation = invocation;
        this.response = response;
        this.message = message;
    }
}
