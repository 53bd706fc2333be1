/*
 * Plain data holder with just a reCode and reMsg string pair.
 */
package com.evrovex.aikan.entity;

public class UserUseInfo {

    public String reCode;
    public String reMsg;
}
