/*
 * Area lookup whose path lacks SigningInterceptor's getmyip fragment, so the request carries the
 * fixed Dalvik User-Agent.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.LocationEntity;

import retrofit2.http.POST;

import rx.Observable;

public interface LocationApi {

    @POST("hjq/ip/getarea")
    Observable<LocationEntity> getLocation();

}
