package org.fourthline.cling.model.state;

/**
 * Stand-in for cling's StateVariableValue (the cling UPnP stack is not served by any registry):
 * a value of an evented state variable; getValue gives the value, toString its text.
 */
public class StateVariableValue {
    private final Object value;

    public StateVariableValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
