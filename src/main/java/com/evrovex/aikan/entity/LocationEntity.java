/*
 * Plain holder of country, province and city strings.
 */
package com.evrovex.aikan.entity;

public class LocationEntity {

    public String country;
    public String province;
    public String city;
}
