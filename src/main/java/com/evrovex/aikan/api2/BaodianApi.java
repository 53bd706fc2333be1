/*
 * Baodian endpoints from ApiFactory.getBaodianApi, decoded with the standard Gson converter; all
 * four are form POSTs.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.ArticleEntity;
import com.evrovex.aikan.entity.BaodianDetailEntity;
import com.evrovex.aikan.entity.BaodianListEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BaodianApi {

    @FormUrlEncoded
    @POST("baodian/detail.do")
    Observable<BaodianDetailEntity> getBaodianDetail(@Field("lekuid") String lekuid);

    /**
     * Posts to the same path and field as getBaodianDetail but decodes the body as ArticleEntity,
     * giving a second view of the same response.
     */
    @FormUrlEncoded
    @POST("baodian/detail.do")
    Observable<ArticleEntity> getBaodianArticle(@Field("lekuid") String lekuid);

    @FormUrlEncoded
    @POST("baodian/main.do")
    Observable<BaodianListEntity> getBaodianList(@Field("page") Integer page, @Field("pagesize") Integer pageSize);

    @FormUrlEncoded
    @POST("comment/addcomment.do")
    Observable<BaodianDetailEntity> addBaodianComment(@Field("lekuid") String lekuid, @Field("content") String content);

}
