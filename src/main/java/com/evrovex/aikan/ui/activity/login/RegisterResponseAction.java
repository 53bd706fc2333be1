package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.RegisterResponseEntity;

import rx.functions.Action1;

/**
 * Sends the register response to the activity's handleRegisterResponse. It holds the activity strongly
 * until the subscription drops it.
 */
final class RegisterResponseAction implements Action1<RegisterResponseEntity> {
    private final LekuRegisterActivity activity;

    private RegisterResponseAction(LekuRegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1<RegisterResponseEntity> create(LekuRegisterActivity activity) {
        return new RegisterResponseAction(activity);
    }

    @Override public void call(RegisterResponseEntity register) {

        activity.handleRegisterResponse(register);
    }
}
