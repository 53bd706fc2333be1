/*
 * An RxJava success callback holding one LekuRegisterActivity. Each ServerResponseEntity goes to
 * the activity's handleSendCodeResponse. RegisterSecondaryErrorAction sends failures to
 * onSendCodeError, so the two act as the success and error halves of one request.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.ServerResponseEntity;

import rx.functions.Action1;

final class RegisterResultAction implements Action1<ServerResponseEntity> {
     private final LekuRegisterActivity activity;

     private RegisterResultAction(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<ServerResponseEntity> create(LekuRegisterActivity activity) {
          return new RegisterResultAction(activity);
     }

     @Override
     public void call(ServerResponseEntity response) {
          activity.handleSendCodeResponse(response);
     }
}
