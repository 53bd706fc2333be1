/*
 * Declares the ad endpoints served through ApiFactory.getAdApi, which decodes with
 * CustomGsonFactory. The three POSTs send their type or behavior data as a form body, while ss and
 * appcode go in the query string next to the parameters SigningInterceptor appends, including its
 * own appcode. Retrofit rejects a null map, key or value in reportAdBehavior.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.AdSizeEntity;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.LekuAdEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AdApi {

    /**
     * 获取广告内容
     */
    @FormUrlEncoded
    @POST("ad/ad_info.do")
    Observable<LekuAdEntity> getAdInfo(@Field("type") int type, @Query("ss") String ss, @Query("appcode") String appcode);

    /**
     * 广告行为统计上报
     */
    @FormUrlEncoded
    @POST("ad/ad_behave.do")
    Observable<CommonResponse> reportAdBehavior(@FieldMap Map<String, String> params, @Query("ss") String ss, @Query("appcode") String appcode);

    /**
     * 获取默认广告内容
     */
    @FormUrlEncoded
    @POST("ad/ad_default.do")
    Observable<LekuAdEntity> getDefaultAd(@Field("type") int type, @Query("ss") String ss, @Query("appcode") String appcode);

    /**
     * 获取广告尺寸
     */
    @GET("ad/ad_size.do")
    Observable<AdSizeEntity> getAdSize(@Query("ss") String ss, @Query("appcode") String appcode);

}
