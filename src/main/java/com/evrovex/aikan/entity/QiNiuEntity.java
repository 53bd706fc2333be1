/*
 * Holds a token string and a code string taken from a response.
 */
package com.evrovex.aikan.entity;

public class QiNiuEntity {

    public String token;
    public  String code;

}
