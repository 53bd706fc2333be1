/*
 * An RxJava error callback bound to one LekuRegisterActivity. Each throwable is routed to that
 * activity's onRegisterError. create returns a fresh instance each time because the activity
 * reference is stored.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class RegisterErrorAction implements Action1<Throwable> {
     private final LekuRegisterActivity activity;

     private RegisterErrorAction(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<Throwable> create(LekuRegisterActivity activity) {
          return new RegisterErrorAction(activity);
     }

     @Override
     public void call(Throwable throwable) {
          activity.onRegisterError(throwable);
     }
}
