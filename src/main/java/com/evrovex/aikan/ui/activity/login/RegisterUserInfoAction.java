/*
 * Action1 that hands each UserProfile it receives to the register activity's onLoginEvent. It
 * keeps a strong reference to that activity for as long as the action itself is held.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.event.UserProfile;

import rx.functions.Action1;

final class RegisterUserInfoAction implements Action1<UserProfile> {
    private final LekuRegisterActivity activity;

    private RegisterUserInfoAction(LekuRegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1<UserProfile> create(LekuRegisterActivity activity) {
        return new RegisterUserInfoAction(activity);
    }

    @Override
    public void call(UserProfile model) {

        activity.onLoginEvent(model);
    }
}
