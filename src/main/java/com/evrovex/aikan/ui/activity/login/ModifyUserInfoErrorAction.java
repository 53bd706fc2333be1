/*
 * A stateless RxJava error callback, shared as one static instance. Every throwable it receives
 * goes to the static ModifyUserInfoActivity.onNicknameError, so it holds no reference to any
 * activity.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class ModifyUserInfoErrorAction implements Action1<Throwable> {
     private static final ModifyUserInfoErrorAction INSTANCE = new ModifyUserInfoErrorAction();

     private ModifyUserInfoErrorAction() {
     }

     public static Action1<Throwable> instance() {
          return INSTANCE;
     }

     @Override
     public void call(Throwable throwable) {
          ModifyUserInfoActivity.onNicknameError(throwable);
     }
}
