package com.baidu.location;

/**
 * Stand-in for the baidu location SDK (not served by any registry): one location answer; a
 * location without a fix has no address and Baidu's "no value" coordinates.
 */
public class BDLocation {

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String province;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
