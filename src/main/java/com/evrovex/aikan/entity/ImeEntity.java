/*
 * Response holding a business code, a business message and one id string.
 */
package com.evrovex.aikan.entity;

public class ImeEntity {
    public String busCode;
    public String busMsg;
    public String id;
}
