/*
 * Declares the video endpoints as a Retrofit interface: source and segment lists, details and
 * recommendations, reviews, reports, favourites and praise. Each is a form-encoded POST that emits
 * its parsed entity through an RxJava Observable. Videos are keyed by the lekuid form field, while
 * the review, report, collection and praise calls carry extra fields or a caller-built map.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.AddYingpingEntity;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.FavEntity;
import com.evrovex.aikan.entity.SegPlayListEntity;
import com.evrovex.aikan.entity.VideoInfoEntity;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.entity.VideoRecommendEntity;
import com.evrovex.aikan.entity.YingpingEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 视频信息相关接口
 */
public interface VideoApi {

    @FormUrlEncoded
    @POST("urllist.do")
    Observable<VideoListEntity> getVideoList(@Field("lekuid") String lekuId);

    /**
     * Here type is a boxed Integer, while the other calls send type as a String; both reach the
     * form as text, and a null Integer is left out of the request.
     */
    @FormUrlEncoded
    @POST("videolist.do")
    Observable<SegPlayListEntity> getSegPlayList(@Field("lekuid") String lekuId,
                                                 @Field("seg") String seg,
                                                 @Field("type") Integer type);

    /**
     * The Float score is written in its string form, so 4.5f is sent as score=4.5.
     */
    @FormUrlEncoded
    @POST("comment/addcomment.do")
    Observable<AddYingpingEntity> addYingpingComment(@Field("lekuid") String lekuId,
                                                     @Field("type") String typeInt,
                                                     @Field("score") Float score,
                                                     @Field("content") String content);


    @FormUrlEncoded
    @POST("second/yingping.do")
    Observable<YingpingEntity> getYingpingList(@Field("lekuid") String lekuId,
                                               @Field("type") String typeInt,
                                               @Field("page") Integer page,
                                               @Field("pagesize") Integer pagesize);

    @FormUrlEncoded
    @POST("second/main.do")
    Observable<VideoInfoEntity> getVideoInfo(@Field("lekuid") String lekuId);

    @FormUrlEncoded
    @POST("second/recommend.do")
    Observable<VideoRecommendEntity> getRecommendVideos(@Field("lekuid") String lekuId);

    /**
     * Reports reuse the review-adding entity as their response type.
     */
    @FormUrlEncoded
    @POST("center/report.do")
    Observable<AddYingpingEntity> reportVideo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("addSegError.do")
    Observable<CommonResponse> reportSegError(@Field("lekuid") String lekuId,
                                              @Field("title") String title,
                                              @Field("seg") String seg,
                                              @Field("type") String type);

    @FormUrlEncoded
    @POST("video/collection.do")
    Observable<CommonResponse> setCollection(@Field("lekuid") String lekuId,
                                             @Field("type") String type,
                                             @Field("status") String status);


    /**
     * Pages favourites with the page and pagesize field names, the same names the review list
     * uses.
     */
    @FormUrlEncoded
    @POST("video/collectionlist.do")
    Observable<FavEntity> getFavList(@Field("page") Integer page,
                                     @Field("pagesize") Integer pageSize);


    /**
     * Praise here posts to comment/addpraise.do, a different path from the community praise call,
     * and parses into CommonResponse.
     */
    @FormUrlEncoded
    @POST("comment/addpraise.do")
    Observable<CommonResponse> praiseComment(@FieldMap Map<String, String> params);
}
