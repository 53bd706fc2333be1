package org.fourthline.cling.model.message;

/**
 * Stand-in for cling's UpnpResponse (the cling UPnP stack is not served by any registry): the
 * response handed to an action's failure (the stand-in has no status to give).
 */
public class UpnpResponse {
}
