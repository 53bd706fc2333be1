/*
 * Three public strings, result, reCode and reMsg, with no behavior or checks.
 */
package com.evrovex.aikan.entity;

public class AddYingpingEntity {

    public String result;
    public String reCode;
    public String reMsg;
}
