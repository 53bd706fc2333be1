/*
 * Holds a user's profile strings, an id and token, and a loggedIn flag.
 */
package com.evrovex.aikan.event;

public class UserProfile {
    public String userSex;
    public String userAge;
    public String nickname;
    public String avatar;
    public String phone;
    public String email;
    public String userId;
    public String token;
    public boolean loggedIn;

    /**
     * Sets only loggedIn, leaving every string field null, so readers must handle a null nickname,
     * token and the rest.
     */
    public UserProfile(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Eight strings come before the flag, so swapping any two string arguments compiles but stores
     * the wrong data.
     */
    public UserProfile(String userSex, String userAge, String nickname, String avatar, String phone, String email, String userId, String token, boolean loggedIn) {
        this.userSex = userSex;
        this.userAge = userAge;
        this.nickname = nickname;
        this.avatar = avatar;
        this.phone = phone;
        this.email = email;
        this.userId = userId;
        this.token = token;
        this.loggedIn = loggedIn;
    }
}
