/*
 * Declares one Retrofit call that POSTs to a fixed path with no body and emits the parsed location
 * entity.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.TaobaoLocationEntity;

import retrofit2.http.POST;

import rx.Observable;

/**
 * @PackageName:com.evrovex.aikan.net.api2
 * @ClassName: LocationApi2
 */
public interface LocationApi2 {

    @POST("hjq/ip/getmyip")
    Observable<TaobaoLocationEntity> getMyIp();
}
