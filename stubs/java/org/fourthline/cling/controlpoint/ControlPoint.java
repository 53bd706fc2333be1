package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.standin.StandInMediaRenderer;

/**
 * Stand-in for cling's ControlPoint (the cling UPnP stack is not served by any registry).
 * search() "finds" the one stand-in media renderer and adds it to the registry. Actions and
 * subscriptions go straight to the renderer that owns their service, on the calling thread,
 * instead of over the network.
 */
public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        // Unlike cling, listeners hear of the device before search returns.
        registry.addDevice(StandInMediaRenderer.getInstance().getDevice());
    }

    public void execute(ActionCallback callback) {
        callback.run();
    }

    public void execute(SubscriptionCallback callback) {
        callback.getService().getRenderer().subscribe(callback);
    }
}
