/*
 * An RxJava error callback bound to one UpdateUserInfoActivity. Each throwable is passed to that
 * activity's onUpdateError, the failure side of the request whose success UpdateUserInfoSaveAction
 * reports.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class UpdateUserInfoErrorAction implements Action1<Throwable> {
     private final UpdateUserInfoActivity activity;

     private UpdateUserInfoErrorAction(UpdateUserInfoActivity activity) {
          this.activity = activity;
     }

     public static Action1<Throwable> create(UpdateUserInfoActivity activity) {
          return new UpdateUserInfoErrorAction(activity);
     }

     @Override
     public void call(Throwable throwable) {
          activity.onUpdateError(throwable);
     }
}
