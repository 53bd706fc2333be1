package com.evrovex.aikan.entity;

import com.evrovex.aikan.utils.PreferenceUtils;

/**
 * The login state, kept in the "rjtv" preferences: the user id ("userid"), "is_login" and the
 * profile of the logged-in user.
 */
public class Account {

    /**
     * Logs out: removes the user id, the login flag and the stored profile.
     */
    public static void loginOut() {
        // Keys are removed one by one. A profile key added anywhere else must also be listed here,
        // or it survives logout.
        PreferenceUtils.remove("userid");
        PreferenceUtils.remove("is_login");
        PreferenceUtils.remove("mobile");
        PreferenceUtils.remove("user_login_type");
        PreferenceUtils.remove("user_nickname");
        PreferenceUtils.remove("user_icon");
        PreferenceUtils.remove("user_sex");
        PreferenceUtils.remove("user_age");
        PreferenceUtils.remove("user_sign");
    }
}
