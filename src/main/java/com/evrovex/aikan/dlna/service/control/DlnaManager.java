package com.evrovex.aikan.dlna.service.control;

import android.content.Context;

import com.evrovex.aikan.dlna.entity.DeviceHolder;
import com.evrovex.aikan.dlna.service.ClingUpnpService;
import com.evrovex.aikan.dlna.util.DlnaUtils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

/**
 * The casting session shared by the app: the bound UPnP service, the controller that holds the
 * selected renderer, the device search and the event subscriptions.
 */
public class DlnaManager {
    private static DlnaManager instance;
    private ClingUpnpService upnpService;
    private DlnaControllerImpl controller;

    public static synchronized DlnaManager getInstance() {
        if (instance == null) {
            instance = new DlnaManager();
        }
        return instance;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public void setController(DlnaControllerImpl controller) {
        this.controller = controller;
    }

    public Registry getRegistry() {
        // Not null-checked, unlike getControlPoint, so call it only while a service is bound.
        return upnpService.getRegistry();
    }

    /**
     * Null while no UPnP service is bound.
     */
    public ControlPoint getControlPoint() {
        if (DlnaUtils.isNull(upnpService)) {
            return null;
        }
        return upnpService.getControlPoint();
    }

    /**
     * Searches the network for devices; the registry's listeners hear of each one found.
     */
    public void search2() {
        if (DlnaUtils.isNotNull(upnpService)) {
            // Results reach the registry's listeners, for example DlnaDeviceSearcher.
            upnpService.getControlPoint().search();
        }
    }

    public void selectDevice(DeviceHolder<Device> device) {
        // Not null-checked, so setController must come first.
        controller.setSelectedDevice(device);
    }

    /**
     * Null while no controller is set or no renderer selected.
     */
    public DeviceHolder<Device> getSelectedDevice() {
        if (DlnaUtils.isNull(controller)) {
            return null;
        }
        return controller.getSelectedDevice();
    }

    /**
     * Subscribes to the selected renderer's AVTransport events (play, pause, stop, ...), which
     * come back as DlnaActions broadcasts.
     */
    public void onResume(Context context) {
        // Subscribes for the renderer selected now; select one before calling.
        if (DlnaUtils.isNotNull(controller)) {
            controller.registerAvTransport(context);
        }
    }

    /**
     * Subscribes to the selected renderer's RenderingControl events (volume).
     */
    public void registerEvents(Context context) {
        if (DlnaUtils.isNotNull(controller)) {
            controller.registerRenderingControl(context);
        }
    }

    /**
     * Ends the subscriptions and lets go of the service and the controller.
     */
    public void destroy() {
        if (DlnaUtils.isNotNull(controller)) {
            controller.destroy();
        }
        // Afterwards getControlPoint and getSelectedDevice return null and search2 does nothing,
        // until a new service and controller are set. The instance itself stays.
        controller = null;
        upnpService = null;
    }
}
