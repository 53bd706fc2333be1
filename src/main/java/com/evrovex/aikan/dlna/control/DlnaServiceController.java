/*
 * Keeps the AV transport and rendering control event subscriptions for one chosen renderer device.
 * Each start method ends the previous subscription of its kind, looks up the matching service on
 * the device and hands a new subscription to the shared control point from DlnaManager; destroy
 * ends both. Calling a start method again, even for another device, replaces the held
 * subscription, so at most one of each kind is kept.
 */
package com.evrovex.aikan.dlna.control;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evrovex.aikan.dlna.entity.DeviceHolder;
import com.evrovex.aikan.dlna.service.subscription.AvTransportSubscription;
import com.evrovex.aikan.dlna.service.subscription.RenderingControlSubscription;
import com.evrovex.aikan.dlna.service.type.DlnaServiceTypes;
import com.evrovex.aikan.dlna.util.DlnaManager;
import com.evrovex.aikan.dlna.util.DlnaUtils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

public class DlnaServiceController {
    private AvTransportSubscription avTransportSubscription;
    private RenderingControlSubscription renderingControlSubscription;

    // Ends any running subscription before subscribing to the device's service again.
    public void startAvTransport(@NonNull DeviceHolder<Device> deviceHolder, @NonNull Context context) {
        if (DlnaUtils.isNotNull(avTransportSubscription)) {
            avTransportSubscription.end();
        }

        ControlPoint controlPoint = DlnaManager.getControlPoint();

        // With no control point nothing is subscribed, and the field still holds the subscription
        // that was just ended.
        if (!DlnaUtils.isNull(controlPoint)) {
            Service avTransportService = deviceHolder.getDevice().findService(DlnaServiceTypes.AV_TRANSPORT_SERVICE);
            avTransportSubscription = new AvTransportSubscription(avTransportService, context);
            controlPoint.execute(avTransportSubscription);
        }
    }

    /**
     * Works like startAvTransport, but for the device's rendering control service.
     */
    public void startRenderingControl(@NonNull DeviceHolder<Device> deviceHolder, @NonNull Context context) {
        if (DlnaUtils.isNotNull(renderingControlSubscription)) {
            renderingControlSubscription.end();
        }

        ControlPoint controlPoint = DlnaManager.getControlPoint();

        if (!DlnaUtils.isNull(controlPoint)) {
            Service renderingControlService = deviceHolder.getDevice().findService(DlnaServiceTypes.RENDERING_CONTROL_SERVICE);
            renderingControlSubscription = new RenderingControlSubscription(renderingControlService, context);
            controlPoint.execute(renderingControlSubscription);
        }
    }

    /**
     * Ends both subscriptions but does not clear the fields, so a later start call will call end
     * on them again before subscribing.
     */
    public void destroy() {
        if (DlnaUtils.isNotNull(avTransportSubscription)) {
            avTransportSubscription.end();
        }

        if (DlnaUtils.isNotNull(renderingControlSubscription)) {
            renderingControlSubscription.end();
        }
    }
}
