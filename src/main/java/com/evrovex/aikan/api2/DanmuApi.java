/*
 * Danmu endpoints from ApiFactory.getDanmuApi, whose JsonConverterFactory returns each body as a
 * String. queryParts sends its map as query parameters on a GET, and addDanmuComment sends its map
 * as a form body.
 */
package com.evrovex.aikan.api2;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DanmuApi {

    @GET("querypart.php")
    Observable<String> queryParts(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("comment_add.php")
    Observable<String> addDanmuComment(@FieldMap Map<String, String> map);

}
