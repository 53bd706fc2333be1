/*
 * Play-history endpoints from ApiFactory.getHistoryApi, decoded with the standard Gson converter.
 * Add, delete and list each post a caller-built map as form fields; add and delete return
 * CommonResponse, while list returns PlayRecordEntity.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.PlayRecordEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HistoryApi {

    @FormUrlEncoded
    @POST("video/history/add.do")
    Observable<CommonResponse> addHistory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/history/del.do")
    Observable<CommonResponse> deleteHistory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("video/history/list.do")
    Observable<PlayRecordEntity> getHistoryList(@FieldMap Map<String, String> map);

}
