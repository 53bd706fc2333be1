package org.fourthline.cling.model.message;

/**
 * Stand-in for cling's UpnpResponse (the cling UPnP stack is not served by any registry): a
 * status code and message.
 */
public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}
