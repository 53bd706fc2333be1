/*
 * Holds a status, a top-level address string, and a content block with address parts and an x/y
 * point.
 */
package com.evrovex.aikan.entity;

public class BaiduAddressEntity {

    public String status;
    public DataBean content;
    public String address;


    /**
     * DataBean and both of its nested classes are inner, non-static classes, so each needs an
     * instance of its enclosing class to be built.
     */
    public class DataBean {

        public AddressDetailBean address_detail;
        public PointBean point;

        public class PointBean {

            /**
             * x and y are kept as strings and must be parsed before any arithmetic.
             */
            public String x;
            public String y;

        }

        public class AddressDetailBean {

            public String province;
            public String city;
            public String district;
            public String street;
            public String street_number;
            public int city_code;

        }
    }
}
