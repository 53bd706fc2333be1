/*
 * An RxJava success callback holding one LekuRegisterActivity. Each UserThirdBindEntity emitted is
 * passed to the activity's handleBindResponse. RegisterFailureAction sends failures to
 * onBindError, so these two cover both outcomes of the bind request.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.UserThirdBindEntity;

import rx.functions.Action1;

final class ThirdBindAction implements Action1<UserThirdBindEntity> {
     private final LekuRegisterActivity activity;

     private ThirdBindAction(LekuRegisterActivity activity) {
          this.activity = activity;
     }

     public static Action1<UserThirdBindEntity> create(LekuRegisterActivity activity) {
          return new ThirdBindAction(activity);
     }

     @Override
     public void call(UserThirdBindEntity entity) {
          activity.handleBindResponse(entity);
     }
}
