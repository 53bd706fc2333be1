/*
 * Declares the account endpoints as a Retrofit interface returning RxJava Observables:
 * registration, password reset and SMS sending under one path prefix, third-party login, mobile
 * binding and profile edits, plus a token fetch. All but two are form-encoded POSTs; the token
 * call is a GET, and the age update is a POST with no form body.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.QiNiuEntity;
import com.evrovex.aikan.entity.RegisterResponseEntity;
import com.evrovex.aikan.entity.ServerResponseEntity;
import com.evrovex.aikan.entity.UserThirdBindEntity;
import com.evrovex.aikan.entity.UserThirdLoginEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @PackageName:com.evrovex.aikan.net.api2
 * @ClassName: UserApi
 */
public interface UserApi {

    /**
     * Register and reset send the same three form fields, loginid, pwd and validmsg, to different
     * paths and parse into different entities.
     */
    @FormUrlEncoded
    @POST("resload/register.do")
    Observable<RegisterResponseEntity> register(@Field("loginid") String name,
                                                @Field("pwd") String pwd,
                                                @Field("validmsg") String msg);


    @FormUrlEncoded
    @POST("resload/reset.do")
    Observable<ServerResponseEntity> resetPassword(@Field("loginid") String name,
                                                   @Field("pwd") String pwd,
                                                   @Field("validmsg") String msg);


    @FormUrlEncoded
    @POST("resload/sendmsg.do")
    Observable<ServerResponseEntity> sendSms(@Field("phonenum") String phone);

    @GET("getToken.do")
    Observable<QiNiuEntity> getQiniuToken();


    /**
     * The third-party login takes an open field map, so the caller chooses the parameter set.
     */
    @FormUrlEncoded
    @POST("resload/login.do")
    Observable<UserThirdLoginEntity> loginThirdParty(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("diary-web/login/bind_mobile.do")
    Observable<UserThirdBindEntity> bindMobile(@Field("mobile") String mobileNum,
                                               @Field("pwd") String pwd,
                                               @Field("verifycode") String verifyCode);

    @POST("diary-web/user/user_update_userage.do")
    Observable<ServerResponseEntity> updateAge(@Query("age") String age);

    @FormUrlEncoded
    @POST("diary-web/user/edit_sign.do")
    Observable<ServerResponseEntity> editSign(@Field("usersign") String sign);

    @FormUrlEncoded
    @POST("member/edit.do")
    Observable<CommonResponse> editMember(@FieldMap Map<String, String> params);
}
