/*
 * Short-video endpoints from ApiFactory.getShortVideoApi, which uses the host root rather than the
 * ysdq-web path and decodes with CustomGsonFactory.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.BannerEntity;
import com.evrovex.aikan.entity.EmptyEntity;
import com.evrovex.aikan.entity.ShortVideoEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getBanners sends ss as a form field, getShortDetail puts its map in the query string of a GET,
 * and praiseVideo posts its map as a form body.
 */
public interface ShortVideoApi {

    /**
     * 短视频banner
     */
    @FormUrlEncoded
    @POST("videos/banner.do")
    Observable<BannerEntity> getBanners(@Field("ss") String ss);

    /**
     * 获取短视频详情
     */
    @GET("videos/short_detail.do")
    Observable<ShortVideoEntity> getShortDetail(@QueryMap Map<String, String> map);

    /**
     * 点赞短视频
     */
    @FormUrlEncoded
    @POST("videos/video_praise.do")
    Observable<EmptyEntity> praiseVideo(@FieldMap Map<String, String> map);

}
