package com.evrovex.aikan.dlna.service.type;

import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * The renderer services the app controls.
 */
public class DlnaServiceTypes {
    /**
     * UDAServiceType puts the name in the standard UPnP schema namespace. Renderers must announce
     * exactly these names to be found.
     */
    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    public static final ServiceType RENDERING_CONTROL_SERVICE = new UDAServiceType("RenderingControl");
}
