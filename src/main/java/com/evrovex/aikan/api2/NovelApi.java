/*
 * Promotion list from ApiFactory.getPromoteApi, sent as an empty-body POST that carries only the
 * signing query parameters.
 */
package com.evrovex.aikan.api2;

import com.evrovex.aikan.entity.NovelEntity;

import retrofit2.http.POST;

import rx.Observable;

public interface NovelApi {

    @POST("promote_list.do")
    Observable<NovelEntity> getPromoteList();

}
