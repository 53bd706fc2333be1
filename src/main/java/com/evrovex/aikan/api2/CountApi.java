/*
 * Reports one counting event to count.do through ApiFactory.getCountApi, sending five form fields.
 * Any field passed as null is dropped from the body, and the reply is decoded as ThemeEntity.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.ThemeEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CountApi {

    /**
     * 统计上报
     */
    @FormUrlEncoded
    @POST("count.do")
    Observable<ThemeEntity> reportCount(@Field("type") String type, @Field("lekuid") String lekuId, @Field("cardname") String cardName,
                                        @Field("cardid") String cardId, @Field("collectionid") String collectionId);

}
