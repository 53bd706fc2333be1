/*
 * Pairs a type string with a nickname; both fields stay public and writable after construction.
 */
package com.evrovex.aikan.entity;

public class AccountBindEvent {
    public String type;
    public String nickname;

    public AccountBindEvent(String type, String nickname) {
        this.type = type;
        this.nickname = nickname;
    }
}
