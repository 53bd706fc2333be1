/*
 * Address lookup result: int ret, start and end plus country, province, city, district, isp, type
 * and desc strings.
 */
package com.evrovex.aikan.entity;

public class SinaAddress {

    public int ret;
    public int start;
    public int end;
    public String country;
    public String province;
    public String city;
    public String district;
    public String isp;
    public String type;
    public String desc;
}
