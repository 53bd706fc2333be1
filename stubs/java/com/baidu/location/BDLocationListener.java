package com.baidu.location;

/**
 * Stand-in for the baidu location SDK (not served by any registry): receives location answers.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
