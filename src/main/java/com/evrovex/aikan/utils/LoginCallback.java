package com.evrovex.aikan.utils;

/**
 * Told by LoginManager when a login has succeeded and the user is saved; the argument is the
 * account's nickname, empty when none has been set yet.
 */
public interface LoginCallback {
    void onLoginSuccess(String nickname);
}
