/*
 * Response with status code, message, an int total and a data list with no element type.
 */
package com.evrovex.aikan.entity;

import java.util.List;

public class StatisticsEntity {

    public String reCode;
    public String reMsg;
    public int total;
    public List<?> data;
}
