package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Stand-in for cling-support's GetPositionInfo callback (the cling UPnP stack is not served by
 * any registry): sends the AVTransport action GetPositionInfo; success hands the answer's
 * TrackDuration and RelTime to received as a PositionInfo.
 */
public abstract class GetPositionInfo extends ActionCallback {

    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new PositionInfo((String) invocation.getOutput("TrackDuration"),
                (String) invocation.getOutput("RelTime")));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
