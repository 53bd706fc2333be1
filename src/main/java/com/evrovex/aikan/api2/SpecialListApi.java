/*
 * Declares one Retrofit call that POSTs a page number and page size as form fields and emits the
 * parsed special list.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.VideoHubEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @PackageName:com.evrovex.aikan.net.api2
 * @ClassName: SpecialListApi
 */
public interface SpecialListApi {
    @FormUrlEncoded
    @POST("collection/special_list.do")
    Observable<VideoHubEntity> getSpecialList(@Field("page") Integer page,
                                              @Field("pagesize") Integer pageSize);
}
