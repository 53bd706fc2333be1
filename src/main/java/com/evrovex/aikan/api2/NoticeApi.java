/*
 * Served by ApiFactory.getImeiApi with CustomGsonFactory. getNotice sends the signature as a form
 * field, while getImeiRecord sends it and appcode as query parameters, so its URL also carries the
 * appcode that SigningInterceptor adds.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.ImeEntity;
import com.evrovex.aikan.entity.NoticeEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NoticeApi {

    @FormUrlEncoded
    @POST("notice.do")
    Observable<NoticeEntity> getNotice(@Field("ss") String signature);

    @GET("imei_record.do")
    Observable<ImeEntity> getImeiRecord(@Query("ss") String signature, @Query("appcode") String appcode);
}
