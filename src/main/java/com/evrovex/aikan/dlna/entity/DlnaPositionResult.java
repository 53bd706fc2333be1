package com.evrovex.aikan.dlna.entity;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * The outcome of a position request; when received it holds the renderer's position info.
 */
public class DlnaPositionResult extends DlnaActionResult {
    /**
     * Null in failure results and in the result passed to onSuccess.
     */
    private PositionInfo positionInfo;

    public DlnaPositionResult(ActionInvocation invocation, PositionInfo positionInfo) {
        super(invocation);
        this.positionInfo = positionInfo;
    }

    /**
     * A failure result leaves positionInfo null.
     */
    public DlnaPositionResult(ActionInvocation invocation, UpnpResponse response, String message) {
        super(invocation, response, message);
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }
}
