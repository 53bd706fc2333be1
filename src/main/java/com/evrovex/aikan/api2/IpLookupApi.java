/*
 * IP lookup from ApiFactory.getBaiduAddressApi; the signing parameters are appended after the
 * fixed format=json query.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.BaiduAddressEntity;

import retrofit2.http.POST;

import rx.Observable;

public interface IpLookupApi {

    @POST("iplookup/iplookup.php?format=json")
    Observable<BaiduAddressEntity> lookupIp();

}
