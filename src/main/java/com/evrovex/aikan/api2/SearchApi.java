/*
 * Search endpoints from ApiFactory.getSearchApi, decoded with the standard Gson converter.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.SearchHotWordEntity;
import com.evrovex.aikan.entity.SearchKeywordEntity;
import com.evrovex.aikan.entity.SearchResultEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface SearchApi {

    @FormUrlEncoded
    @POST("search/word.do")
    Observable<SearchKeywordEntity> getSearchWords(@Field("word") String word);

    /**
     * The only GET here, so it has no body, and the signing parameters go in its query string as
     * on every other call.
     */
    @GET("search/hotword.do")
    Observable<SearchHotWordEntity> getHotWords();

    /**
     * 影视搜索
     */
    @FormUrlEncoded
    @POST("search/search.do")
    Observable<SearchResultEntity> search(@Field("word") String word, @Field("type") String type);

    /**
     * Takes the same word and type fields as search and decodes into the same SearchResultEntity;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("search/lines.do")
    Observable<SearchResultEntity> searchLines(@Field("word") String word, @Field("type") String type);

}
