/*
 * An RxJava success callback bound to one ModifyUserInfoActivity. Each emitted
 * ServerResponseEntity is forwarded to that activity's handleAgeResponse. The activity reference
 * is stored in the object, so create builds a new instance for every activity.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.ServerResponseEntity;

import rx.functions.Action1;

final class ModifyUserInfoResponseAction implements Action1<ServerResponseEntity> {
     private final ModifyUserInfoActivity activity;

     private ModifyUserInfoResponseAction(ModifyUserInfoActivity activity) {
          this.activity = activity;
     }

     public static Action1<ServerResponseEntity> create(ModifyUserInfoActivity activity) {
          return new ModifyUserInfoResponseAction(activity);
     }

     @Override
     public void call(ServerResponseEntity response) {
          activity.handleAgeResponse(response);
     }
}
