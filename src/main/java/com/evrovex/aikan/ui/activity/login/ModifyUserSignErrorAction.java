/*
 * A stateless RxJava error callback, kept as one static instance. Every throwable it gets is
 * passed to the static ModifyUserSignActivity.ignoreError, so it keeps no reference to any
 * activity.
 */
package com.evrovex.aikan.ui.activity.login;

import rx.functions.Action1;

final class ModifyUserSignErrorAction implements Action1<Throwable> {
     private static final ModifyUserSignErrorAction INSTANCE = new ModifyUserSignErrorAction();

     private ModifyUserSignErrorAction() {
     }

     public static Action1<Throwable> instance() {
          return INSTANCE;
     }

     @Override
     public void call(Throwable throwable) {
          ModifyUserSignActivity.ignoreError(throwable);
     }
}
