/*
 * Only a busCode and busMsg pair, with no other data.
 */
package com.evrovex.aikan.entity;

public class EmptyEntity {

    public String busCode;
    public String busMsg;
}
