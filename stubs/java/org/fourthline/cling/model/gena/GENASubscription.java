package org.fourthline.cling.model.gena;

import org.fourthline.cling.model.state.StateVariableValue;

import java.util.Map;

/**
 * Stand-in for cling's GENASubscription (the cling UPnP stack is not served by any registry):
 * the evented values of the latest event, by variable name.
 */
public class GENASubscription {
    private Map<String, StateVariableValue> currentValues;

    public Map<String, StateVariableValue> getCurrentValues() {
        return currentValues;
    }

    public void setCurrentValues(Map<String, StateVariableValue> currentValues) {
        this.currentValues = currentValues;
    }
}
