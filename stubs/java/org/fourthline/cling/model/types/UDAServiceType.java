package org.fourthline.cling.model.types;

/**
 * Stand-in for cling's UDAServiceType (the cling UPnP stack is not served by any registry): a
 * service type in the "schemas-upnp-org" namespace, version 1.
 */
public class UDAServiceType extends ServiceType {
    public UDAServiceType(String type) {
        super("schemas-upnp-org", type, 1);
    }
}
