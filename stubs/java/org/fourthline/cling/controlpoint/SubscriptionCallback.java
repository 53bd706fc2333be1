package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for cling's SubscriptionCallback (the cling UPnP stack is not served by any registry).
 * Once executed, the renderer calls eventReceived with the service's current values at once and
 * again on each change, until end() is called.
 */
public abstract class SubscriptionCallback {
    protected final Service service;
    private GENASubscription subscription;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public GENASubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(GENASubscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Unsubscribes; events stop. Does nothing when not subscribed.
     */
    public void end() {
        if (subscription != null) {
            service.getRenderer().unsubscribe(this);
            subscription = null;
        }
    }

    /**
     * cling also requires established, failed, ended and eventsMissed.
     */
    public abstract void eventReceived(GENASubscription subscription);
}
