/*
 * Only a reCode and reMsg pair, both public and null until set.
 */
package com.evrovex.aikan.entity;

public class CommonResponse {

    public String reCode;
    public String reMsg;
}
