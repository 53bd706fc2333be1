package com.evrovex.aikan.dlna.service.subscription;

import android.content.Context;

import com.evrovex.aikan.utils.LogUtils;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.meta.Service;

/**
 * Subscription to a renderer's RenderingControl events. The app does not read the renderer's
 * volume back (MediaController keeps the last value it set), so events are only logged.
 */
public class RenderingControlSubscription extends SubscriptionCallback {

    /**
     * The context is accepted but not kept. Only the service reaches Cling's SubscriptionCallback.
     */
    public RenderingControlSubscription(Service service, Context context) {
        super(service);
    }

    @Override
    public void eventReceived(GENASubscription subscription) {
        // getCurrentValues holds the state variables in this event. They are logged and nothing
        // else acts on them.
        LogUtils.e("RenderingControl event: " + subscription.getCurrentValues());
    }
}
