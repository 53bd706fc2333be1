package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

/**
 * Error callback for the token path: every throwable goes to the activity's upload-error handler.
 */
final class UpdateUserInfoFailureAction implements Action1<Throwable> {
     private final UpdateUserInfoActivity activity;

     private UpdateUserInfoFailureAction(UpdateUserInfoActivity activity) {
          this.activity = activity;
     }

     public static Action1<Throwable> create(UpdateUserInfoActivity activity) {
          return new UpdateUserInfoFailureAction(activity);
     }

     @Override
     public void call(Throwable throwable) {
          UpdateUserInfoActivity.access$4200(activity, throwable);
     }
}
