package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for cling's ActionInvocation (the cling UPnP stack is not served by any registry):
 * an action name on a service, its input and output arguments by name, and the failure message
 * the renderer set, if any.
 */
public class ActionInvocation {
    private final Service service;
    private final String actionName;
    private final Map<String, Object> input = new HashMap<>();
    private final Map<String, Object> output = new HashMap<>();
    private String failure;

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInput(String name, Object value) {
        input.put(name, value);
    }

    /**
     * Returns the raw value; cling returns an ActionArgumentValue wrapper.
     */
    public Object getInput(String name) {
        return input.get(name);
    }

    public void setOutput(String name, Object value) {
        output.put(name, value);
    }

    public Object getOutput(String name) {
        return output.get(name);
    }

    public void setFailure(String failure) {
        this.failure = failure;
    }

    public String getFailure() {
        return failure;
    }
}
