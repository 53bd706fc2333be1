/*
 * An RxJava success callback that pairs each CommonResponse with the nickname captured when create
 * was called. It hands both to the activity's handleNicknameResponse, so the handler knows which
 * nickname the server response belongs to, even after the input field changes.
 */
package com.evrovex.aikan.ui.activity.login;

import com.evrovex.aikan.entity.CommonResponse;

import rx.functions.Action1;

final class ModifyUserInfoSaveAction implements Action1<CommonResponse> {
     private final ModifyUserInfoActivity activity;
     private final String nickname;

     private ModifyUserInfoSaveAction(ModifyUserInfoActivity activity, String nickname) {
          this.activity = activity;
          this.nickname = nickname;
     }

     public static Action1<CommonResponse> create(ModifyUserInfoActivity activity, String nickname) {
          return new ModifyUserInfoSaveAction(activity, nickname);
     }

     @Override
     public void call(CommonResponse response) {
          activity.handleNicknameResponse(nickname, response);
     }
}
