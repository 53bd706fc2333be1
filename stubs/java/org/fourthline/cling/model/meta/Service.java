package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.standin.StandInMediaRenderer;

/**
 * Stand-in for cling's Service (the cling UPnP stack is not served by any registry): a service
 * type on a device. Instead of a control URL it holds the stand-in renderer that answers its
 * actions and sends its events.
 */
public class Service {
    private final ServiceType serviceType;
    private final StandInMediaRenderer renderer;

    public Service(ServiceType serviceType, StandInMediaRenderer renderer) {
        this.serviceType = serviceType;
        this.renderer = renderer;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public StandInMediaRenderer getRenderer() {
        return renderer;
    }
}
