/*
 * An RxJava success callback bound to one UpdateUserInfoActivity. Each QiNiuEntity it receives is
 * handed to that activity's onTokenReceived. Failures on the same request go through
 * UpdateUserInfoFailureAction to the activity's upload-error handler.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.QiNiuEntity;

import rx.functions.Action1;

final class UpdateUserInfoQiNiuAction implements Action1<QiNiuEntity> {
     private final UpdateUserInfoActivity activity;

     private UpdateUserInfoQiNiuAction(UpdateUserInfoActivity activity) {
          this.activity = activity;
     }

     public static Action1<QiNiuEntity> create(UpdateUserInfoActivity activity) {
          return new UpdateUserInfoQiNiuAction(activity);
     }

     @Override
     public void call(QiNiuEntity entity) {
          activity.onTokenReceived(entity);
     }
}
