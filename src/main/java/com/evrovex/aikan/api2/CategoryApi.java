/*
 * Category endpoints from ApiFactory.getCategoryApi, decoded with the standard Gson converter.
 * getCategoryTags sends one type field, while getCategoryList forwards whatever filters the caller
 * puts in its map as form fields.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.CategoryTagEntity;
import com.evrovex.aikan.entity.VideoCategoryEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CategoryApi {

    /**
     * 获取分类标签
     */
    @FormUrlEncoded
    @POST("more/tag.do")
    Observable<CategoryTagEntity> getCategoryTags(@Field("type") String type);

    /**
     * 获取分类影视列表
     */
    @FormUrlEncoded
    @POST("more/list.do")
    Observable<VideoCategoryEntity> getCategoryList(@FieldMap Map<String, String> map);

}
