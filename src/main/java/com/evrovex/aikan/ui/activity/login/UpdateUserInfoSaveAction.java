/*
 * An RxJava success callback that keeps the activity and the nickname given to create. When a
 * CommonResponse arrives, it calls onUpdateSuccess with both, so the activity can apply the
 * nickname that was actually sent even if its input has since changed.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class UpdateUserInfoSaveAction implements Action1<CommonResponse> {
     private final UpdateUserInfoActivity activity;
     private final String nickname;

     private UpdateUserInfoSaveAction(UpdateUserInfoActivity activity, String nickname) {
          this.activity = activity;
          this.nickname = nickname;
     }

     public static Action1<CommonResponse> create(UpdateUserInfoActivity activity, String nickname) {
          return new UpdateUserInfoSaveAction(activity, nickname);
     }

     @Override
     public void call(CommonResponse response) {
          activity.onUpdateSuccess(nickname, response);
     }
}
