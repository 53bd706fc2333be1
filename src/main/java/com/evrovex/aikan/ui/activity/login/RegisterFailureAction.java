/*
 * An RxJava error callback bound to one LekuRegisterActivity. Each throwable it receives goes to
 * that activity's onBindError, not to the register error handler. The reference is stored, so each
 * create call makes a new instance.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class RegisterFailureAction implements Action1<Throwable> {
     private final LekuRegisterActivity activity;

     private RegisterFailureAction(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<Throwable> create(LekuRegisterActivity activity) {
          return new RegisterFailureAction(activity);
     }

     @Override
     public void call(Throwable throwable) {
          activity.onBindError(throwable);
     }
}
