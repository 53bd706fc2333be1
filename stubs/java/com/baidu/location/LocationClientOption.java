package com.baidu.location;

/**
 * Stand-in for the baidu location SDK (not served by any registry): the options of a location
 * request.
 */
public class LocationClientOption {

    public void setIsNeedAddress(boolean needAddress) {
    }
}
