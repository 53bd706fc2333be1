/*
 * An RxJava success callback holding one LekuRegisterActivity. Each ServerResponseEntity it
 * receives is forwarded to the activity's handleResetResponse. RegisterLoginErrorAction routes
 * failures to onResetError, so the two are used as a pair on the same request.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.ServerResponseEntity;

import rx.functions.Action1;

final class RegisterResponseAction2 implements Action1<ServerResponseEntity> {
     private final LekuRegisterActivity activity;

     private RegisterResponseAction2(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<ServerResponseEntity> create(LekuRegisterActivity activity) {
          return new RegisterResponseAction2(activity);
     }

     @Override
     public void call(ServerResponseEntity response) {
          activity.handleResetResponse(response);
     }
}
