/*
 * Community article endpoints from ApiFactory.getArticleApi, decoded with CustomGsonFactory. Both
 * calls send a caller-built map as a form body, and Retrofit rejects a null map or a null key or
 * value in it.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.ArticleEntityNew;
import com.evrovex.aikan.entity.EmptyEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ArticleApi {

    /**
     * 获取文章详情
     */
    @FormUrlEncoded
    @POST("community/art_det.do")
    Observable<ArticleEntityNew> getArticleDetail(@FieldMap Map<String, String> map);

    /**
     * 点赞文章
     */
    @FormUrlEncoded
    @POST("community/art_praise.do")
    Observable<EmptyEntity> praiseArticle(@FieldMap Map<String, String> map);

}
