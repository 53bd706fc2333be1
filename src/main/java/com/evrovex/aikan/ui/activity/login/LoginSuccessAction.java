package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.event.UserProfile;

import rx.functions.Action1;

/**
 * Passes a login profile to the activity's onLoginEvent. It keeps a strong reference to the
 * activity while subscribed.
 */
final class LoginSuccessAction implements Action1<UserProfile> {
    private final LekuLoginActivity activity;

    private LoginSuccessAction(LekuLoginActivity activity) {
        this.activity = activity;
    }

    public static Action1<UserProfile> create(LekuLoginActivity activity) {
        return new LoginSuccessAction(activity);
    }

    @Override
    public void call(UserProfile userProfile) {

        activity.onLoginEvent(userProfile);
    }
}
