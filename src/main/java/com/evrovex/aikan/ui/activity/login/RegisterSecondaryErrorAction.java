/*
 * An RxJava error callback holding one LekuRegisterActivity. Each throwable is routed to that
 * activity's onSendCodeError, the error half of the request whose success RegisterResultAction
 * hands to handleSendCodeResponse.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class RegisterSecondaryErrorAction implements Action1<Throwable> {
     private final LekuRegisterActivity activity;

     private RegisterSecondaryErrorAction(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<Throwable> create(LekuRegisterActivity activity) {
          return new RegisterSecondaryErrorAction(activity);
     }

     @Override
     public void call(Throwable throwable) {
          activity.onSendCodeError(throwable);
     }
}
