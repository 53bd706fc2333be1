/*
 * An RxJava error callback holding one LekuRegisterActivity. Each throwable is passed to that
 * activity's onResetError, which pairs with RegisterResponseAction2 on the same request. A new
 * instance is made per create call.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class RegisterLoginErrorAction implements Action1<Throwable> {
     private final LekuRegisterActivity activity;

     private RegisterLoginErrorAction(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<Throwable> create(LekuRegisterActivity activity) {
          return new RegisterLoginErrorAction(activity);
     }

     @Override
     public void call(Throwable throwable) {
          activity.onResetError(throwable);
     }
}
