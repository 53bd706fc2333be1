/*
 * A stateless RxJava error callback, exposed as one shared static instance. Each throwable it
 * receives is passed to the static ModifyUserInfoActivity.ignoreError, so no activity instance is
 * kept.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class ModifyUserInfoFailureAction implements Action1<Throwable> {
     private static final ModifyUserInfoFailureAction INSTANCE = new ModifyUserInfoFailureAction();

     private ModifyUserInfoFailureAction() {
     }

     public static Action1<Throwable> instance() {
          return INSTANCE;
     }

     @Override
     public void call(Throwable throwable) {
          ModifyUserInfoActivity.ignoreError(throwable);
     }
}
