package com.umeng.message;

/**
 * Stand-in for the umeng push SDK (not served by any registry): the answer to a push registration.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
