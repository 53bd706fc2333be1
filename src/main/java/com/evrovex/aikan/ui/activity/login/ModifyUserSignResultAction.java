/*
 * An RxJava success callback tied to one ModifyUserSignActivity. Each ServerResponseEntity it
 * receives is forwarded to that activity's handleSignResult. The activity is held in a field, so
 * create makes a separate instance per activity.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.ServerResponseEntity;

import rx.functions.Action1;

final class ModifyUserSignResultAction implements Action1<ServerResponseEntity> {
     private final ModifyUserSignActivity activity;

     private ModifyUserSignResultAction(ModifyUserSignActivity activity) {
          this.activity = activity;
     }

     public static Action1<ServerResponseEntity> create(ModifyUserSignActivity activity) {
          return new ModifyUserSignResultAction(activity);
     }

     @Override
     public void call(ServerResponseEntity response) {
          activity.handleSignResult(response);
     }
}
