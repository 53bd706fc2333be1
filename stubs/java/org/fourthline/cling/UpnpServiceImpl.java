package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Stand-in for cling's UpnpServiceImpl (the cling UPnP stack is not served by any registry).
 * No network: it holds a registry and a control point whose search finds the one
 * {@link org.fourthline.cling.standin.StandInMediaRenderer}.
 */
public class UpnpServiceImpl {
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /**
     * Forgets the devices found and the registry's listeners.
     */
    public void shutdown() {
        registry.shutdown();
    }
}
