package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Map;

/**
 * Stand-in for cling's GENASubscription (the cling UPnP stack is not served by any registry):
 * the subscribed service and the evented values of the latest event, by variable name.
 */
public class GENASubscription {
    private final Service service;
    private Map<String, StateVariableValue> currentValues;

    public GENASubscription(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }

    public void setCurrentValues(Map<String, StateVariableValue> currentValues) {
        this.currentValues = currentValues;
    }
}
