/*
 * Plain data holder with only a reCode and reMsg string pair.
 */
package com.evrovex.aikan.entity;

public class UnbindEntity {

    public String reCode;
    public String reMsg;
}
