/*
 * Forwards each UserProfile event to UserFragment.onLoginEvent; it can be built only through of(),
 * which subscribeLoginEvent uses for its main-thread subscription.
 */
package com.evrovex.aikan.ui.home;

import com.evrovex.aikan.event.UserProfile;

import rx.functions.Action1;

final class LoginEventAction implements Action1 {

    private final UserFragment userFragment;

    private LoginEventAction(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    public static Action1 of(UserFragment userFragment) {
        return new LoginEventAction(userFragment);
    }

    @Override
    public void call(Object o) {
        userFragment.onLoginEvent((UserProfile) o);
    }
}
